/*
 * Holds one banner page whose root view is itself the ImageView, so binding can reach the image
 * directly.
 */
package com.garmevan.yyplayer.view.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageHolder(@NonNull View view) {
        super(view);
        // The cast requires the inflated root to be an ImageView, or the constructor throws
        // ClassCastException.
        imageView = (ImageView) view;
    }
}
