package com.melbezo.forrall;

/**
 * A history row shown by RecyclerviewAdapter; it holds the same fields as a stored entry.
 */
public class Listdata extends Userdetails {
}
