// Stand-in for cocos2d-android's CCBitmapFontAtlas (the engine is not served by any registry): a label
// that holds its string. The renderer is not rebuilt, so no font file is read.
package org.cocos2d.opengl;

import org.cocos2d.nodes.CCNode;

public class CCBitmapFontAtlas extends CCNode {
    private String string;

    private CCBitmapFontAtlas(String string) {
        this.string = string;
        setAnchorPoint(0.5f, 0.5f);
    }

    public static CCBitmapFontAtlas bitmapFontAtlas(String string, String fntFile) {
        return new CCBitmapFontAtlas(string);
    }

    /**
     * The content size stays zero whatever the string, while cocos2d-android sizes the label to
     * its glyphs.
     */
    public void setString(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    @Override
    public String toString() {
        return super.toString() + " \"" + string + "\"";
    }
}
