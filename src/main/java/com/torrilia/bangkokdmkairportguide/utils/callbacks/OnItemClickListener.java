/*
 * Row callbacks for a tap on a row or on its favourite button, each with the position and the
 * item.
 */
package com.torrilia.bangkokdmkairportguide.utils.callbacks;

public interface OnItemClickListener<T> {

    void onItemClick(int position, T model);

    void onFavoriteClick(int position, T model);
}
