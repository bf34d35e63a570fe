package com.melravo.ds.activities;

/**
 * The list that the hub's second "see more" button opens: MainActivity's paged grid.
 */
public class JavActivity extends MainActivity {
}
