package com.melbezo.forrall;

/**
 * A notice row shown by Notif_RecyclerviewAdapter; it holds the same fields as a stored notice.
 */
public class Notif_Listdata extends Notif_Users_Msg {
}
