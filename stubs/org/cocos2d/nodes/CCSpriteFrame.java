// Stand-in for cocos2d-android's CCSpriteFrame (the engine is not served by any registry): an image in
// assets, with its size read from the image. Sprite sheets are not shipped, so every frame is a whole image.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.types.CGSize;

public class CCSpriteFrame {
    private final String name;
    final CGSize size;

    CCSpriteFrame(String name) {
        this.name = name;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(name)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("no image " + name + " in assets", e);
        }
        size = CGSize.make(options.outWidth, options.outHeight);
    }

    @Override
    public String toString() {
        return name;
    }
}
