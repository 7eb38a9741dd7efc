package com.example.indianrailway.callback;

/**
 * Tap callback of a list: the first argument is what the list shows, the second the tapped item.
 */
public interface OnClickCallback<T, U> {

    void onClickCallBack(T t, U u);

    void onLongClickCallBack(T t, U u);
}
