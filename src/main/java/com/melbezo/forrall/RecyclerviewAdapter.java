/*
 * Turns a list of Listdata records into RecyclerView rows built from the myview layout, each
 * showing a number, amount, status and date plus a status icon. onCreateViewHolder inflates a row,
 * and MyHolder looks up its views and sets their typefaces. onBindViewHolder then copies one
 * record's fields into those views for each position. A row whose status text reads Approved gets
 * the complete icon and the bold typeface again; any other status gets the click icon.
 */
package com.melbezo.forrall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.MyHolder> {
    List<Listdata> listdata;
    /**
     * Used only to load typefaces, both here and from MyHolder; only the two-argument constructor
     * sets it.
     */
    Context context;

    public RecyclerviewAdapter(Context ctx,List<Listdata> listdata) {
        this.listdata = listdata;
        this.context = ctx;

    }

    public RecyclerviewAdapter(List<Listdata> listdata) {
        this.listdata = listdata;
    }

    @Override
    public RecyclerviewAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.myview, parent, false);

        return new MyHolder(listItem);
    }

    @Override
    public void onBindViewHolder(RecyclerviewAdapter.MyHolder holder, final int position) {
        // position indexes straight into listdata, so the list must not change size unless the
        // adapter is notified.
        final Listdata myListData = listdata.get(position);

        holder.vnumber.setText(myListData.getNumber());
        holder.vamount.setText(myListData.getAmount());
        holder.vstatus.setText(myListData.getStatus());
        holder.vdate.setText(myListData.getDate());

        // Compares the text just set from getStatus, so the check is exact and case-sensitive: a
        // status of approved or Approved with a trailing space gets the click icon.
        if(holder.vstatus.getText().equals("Approved")){
            holder.imageView.setImageResource(R.mipmap.complete);

            holder.vnumber.setTypeface(ArryList.CustomBoltTypeface(context));

            holder.vamount.setTypeface(ArryList.CustomBoltTypeface(context));
            holder.vstatus.setTypeface(ArryList.CustomBoltTypeface(context));
            holder.vdate.setTypeface(ArryList.CustomBoltTypeface(context));

        } else {
            holder.imageView.setImageResource(R.mipmap.click);
        }

    }


    @Override
    public int getItemCount() {
        return listdata.size();
    }


    /**
     * An inner, non-static class, so it can read the adapter's context field when it applies
     * typefaces.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView vnumber,vstatus,vamount ,vdate;
        ImageView imageView;


        public MyHolder(View itemView) {
            super(itemView);
            vnumber = itemView.findViewById(R.id.tvMobile);
            vstatus = itemView.findViewById(R.id.tvStatus);
            vamount = itemView.findViewById(R.id.tvAmount);
            vdate = itemView.findViewById(R.id.tvDate);
            imageView = itemView.findViewById(R.id.imgStatus);

            vnumber.setTypeface(ArryList.CustomBoltTypeface(context));

            vamount.setTypeface(ArryList.CustomBoltTypeface(context));
            vstatus.setTypeface(ArryList.CustomBoltTypeface(context));
            vdate.setTypeface(ArryList.CustomBoltTypeface(context));

        }
    }
}
