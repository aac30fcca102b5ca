/*
 * Single-method listener that is handed the clicked View on each click.
 */
package com.elteza.choice.listener;

import android.view.View;

public interface ViewClickListener {
    void onClick(View v);
}
