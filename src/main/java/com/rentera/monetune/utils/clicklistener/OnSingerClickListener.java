/*
 * Single-method callback that receives a tapped singer as a plain String.
 */
package com.rentera.monetune.utils.clicklistener;

public interface OnSingerClickListener {
    void onTapSinger(String singer);
}
