/*
 * Click callback carrying a key id, item position and group position.
 */
package com.milevio.zalrotia.interfaces;

public interface OnItemClickInterface {
    void onItemClick(int keyId, int position, int groupPosition);
}
