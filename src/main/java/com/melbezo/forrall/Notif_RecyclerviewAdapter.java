/*
 * Binds a list of Notif_Listdata entries to rows inflated from notification_view, putting each
 * entry's heading and message into two text views set in the bold typeface from ArryList.
 */
package com.melbezo.forrall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class Notif_RecyclerviewAdapter extends RecyclerView.Adapter<Notif_RecyclerviewAdapter.MyHolder>{

    List<Notif_Listdata> listdata;
    Context context;

    public Notif_RecyclerviewAdapter(Context context, List<Notif_Listdata> list) {
        this.listdata = list;
        this.context = context;
    }

    /**
     * Leaves context null, and onBindViewHolder passes context to ArryList.CustomBoltTypeface.
     */
    public Notif_RecyclerviewAdapter(List<Notif_Listdata> list) {
        this.listdata=list;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_view,parent,false);
        MyHolder holder2 = new MyHolder(v);
        return holder2;
    }
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        final Notif_Listdata list= listdata.get(position);

      holder.vHading.setText((list.getHadding()));
       holder.vMessage.setText(list.getMessage());
       holder.vHading.setTypeface(ArryList.CustomBoltTypeface(context));
       holder.vMessage.setTypeface(ArryList.CustomBoltTypeface(context));
    }
    @Override
    public int getItemCount() {
        // Counts the very list passed to the constructor; it is stored, not copied.
        return listdata.size();
    }

    /**
     * Holds the two TextViews found once per row, so binding does not search the row again.
     */
    class MyHolder extends RecyclerView.ViewHolder{

        TextView vHading;
        TextView vMessage;
        public MyHolder(View itemView) {
            super(itemView);
            vHading=itemView.findViewById(R.id.txtTitle);
            vMessage=itemView.findViewById(R.id.txtMsg);

        }
    }
}
