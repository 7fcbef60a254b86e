/*
 * Holds one color value, which is either a plain int, a ColorStateList or a Shader, and is built
 * by the static factories or by inflating an XML resource. inflate reads the root tag: a selector
 * becomes a state list whose current color starts at the list's default, and a gradient becomes a
 * shader with color 0. Callers can then pass a view's state set to updateForState to refresh the
 * cached color. hasContent counts any shader, or any nonzero color, as something to draw.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ComplexColor {
    private final Shader shader;
    private final ColorStateList colorStateList;
    /**
     * Not final because updateForState and setColor rewrite it; for a shader-backed instance it
     * stays 0 unless setColor changes it.
     */
    private int color;

    private ComplexColor(Shader shader, ColorStateList colorStateList, int color) {
        this.shader = shader;
        this.colorStateList = colorStateList;
        this.color = color;
    }

    public int getColor() {
        return this.color;
    }

    public static ComplexColor ofColorStateList(ColorStateList colorStateList) {
        return new ComplexColor(null, colorStateList, colorStateList.getDefaultColor());
    }

    public static ComplexColor ofColor(int color) {
        return new ComplexColor(null, null, color);
    }

    static ComplexColor ofShader(Shader shader) {
        return new ComplexColor(shader, null, 0);
    }

    public boolean isStateful() {
        if (this.shader != null) {
            return false;
        } else {
            return this.colorStateList != null && this.colorStateList.isStateful();
        }
    }

    /**
     * Looks up the color for stateSet, using the list's default when no state matches, and returns
     * true only when the cached color really changed. For example, a default of 0xFF000000 with
     * pressed mapped to 0xFFFF0000 returns true on the first pressed update and false on a repeat
     * with the same state.
     */
    public boolean updateForState(int[] stateSet) {
        if (this.isStateful()) {
            int stateColor = this.colorStateList.getColorForState(stateSet, this.colorStateList.getDefaultColor());
            if (stateColor != this.color) {
                this.color = stateColor;
                return true;
            }
        }

        return false;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean hasShader() {
        return this.shader != null;
    }

    public Shader getShader() {
        return this.shader;
    }

    public boolean hasContent() {
        // A plain color of 0, which is fully transparent, counts as no content.
        return this.hasShader() || this.color != 0;
    }

    /**
     * Any failure while parsing, such as I/O errors, malformed XML or an unsupported root tag,
     * returns null instead of throwing.
     */
    static ComplexColor inflateSafely(Resources resources, int resId, Resources.Theme theme) {
        try {
            ComplexColor result = inflate(resources, resId, theme);
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    static ComplexColor inflate(Resources resources, int resId, Resources.Theme theme) throws IOException, XmlPullParserException {
        XmlPullParser parser = resources.getXml(resId);
        AttributeSet attrs = Xml.asAttributeSet(parser);

        // Skip ahead to the first start tag or the end of the document.
        int type;
        do {
            type = parser.next();
        } while(type != 2 && type != 1);

        // Type 1 is XmlPullParser.END_DOCUMENT, so the resource held no element at all.
        if (type != 2) {
            throw new XmlPullParserException("No start tag found");
        } else {
            String tagName = parser.getName();
            byte tagIndex = -1;
            // Switches on the name's hash and then confirms with equals, so a colliding hash
            // cannot match. Any other name leaves tagIndex at -1 and falls through to the
            // exception.
            switch(tagName.hashCode()) {
                case 89650992:
                    if (tagName.equals("gradient")) {
                        tagIndex = 1;
                    }
                    break;
                case 1191572447:
                    if (tagName.equals("selector")) {
                        tagIndex = 0;
                    }
            }

            switch(tagIndex) {
                case 0:
                    return ofColorStateList(ColorStateListInflater.parseSelector(resources, parser, attrs, theme));
                case 1:
                    return ofShader(GradientColorParser.parse(resources, parser, attrs, theme));
                default:
                    throw new XmlPullParserException(parser.getPositionDescription() + ": unsupported complex color tag " + tagName);
            }
        }
    }
}
