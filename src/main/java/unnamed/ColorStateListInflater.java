/*
 * Builds a ColorStateList from selector XML: createFromResource opens the resource, createFromXml
 * skips to the first start tag, parseSelector insists that tag is a selector, and parseItems turns
 * each direct item child into a state spec and a color. Item attributes are resolved through the
 * theme when one is given, and an optional alpha factor scales each color's own alpha.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateListInflater {
    /**
     * Any exception while opening or parsing, including a wrong root tag, is swallowed and gives
     * null, so callers must handle a null result.
     */
    public static ColorStateList createFromResource(Resources r, int id, Resources.Theme t) {
        try {
            XmlPullParser parser = r.getXml(id);
            return ColorStateListInflater.createFromXml(r, parser, t);
        } catch(Exception e) {
            return null;
        }
    }

    public static ColorStateList parseItems(
            Resources r, XmlPullParser parser, AttributeSet set, Resources.Theme t)
            throws XmlPullParserException, IOException {
        // Items count only exactly one level below the tag the parser is on at entry; deeper tags
        // are skipped.
        int minDepth = parser.getDepth();
        minDepth++;
        // Colors and state specs are kept in parallel arrays indexed by listSize, starting with
        // room for 20; ArrayUtils.append is given the current size and its result replaces each
        // array.
        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[stateSpecList.length];
        int   listSize = 0;

        while(true) {
            // The numbers are XmlPullParser event codes: 1 ends the document, 2 starts a tag, 3
            // ends one; the loop stops at the document end or at an end tag shallower than the
            // items, which closes the selector.
            int type = parser.next();
            if(type == 1) {
                break;
            }

            int depth = parser.getDepth();
            if(depth < minDepth && type == 3) {
                break;
            }

            if(type != 2) {
                continue;
            }

            if(depth > minDepth || !parser.getName().equals("item")) {
                continue;
            }

            TypedArray a =
                    ColorStateListInflater.obtainAttributes(r, t, set, FontResourceStyleable.ColorStateListItem);
            int baseColor = a.getColor(FontResourceStyleable.ColorStateListItem_android_color, 0xFFFF00FF);
            float alphaMod = 1.0f;

            // The android alpha attribute wins over the plain one; with neither present the factor
            // stays 1.0 and the color is kept as is.
            if(a.hasValue(FontResourceStyleable.ColorStateListItem_android_alpha)) {
                alphaMod = a.getFloat(FontResourceStyleable.ColorStateListItem_android_alpha, 1.0f);
            }
            else if(a.hasValue(FontResourceStyleable.ColorStateListItem_alpha)) {
                alphaMod = a.getFloat(FontResourceStyleable.ColorStateListItem_alpha, 1.0f);
            }

            a.recycle();
            int numAttrs = set.getAttributeCount();
            int[] stateSpec = new int[numAttrs];
            int stateCount = 0;
            // every attribute except the color and alpha ones is a state
            for(int i = 0; i < numAttrs; i++) {
                int stateResId = set.getAttributeNameResource(i);
                if(stateResId != 16843173 && stateResId != 16843551 && stateResId != ColorAttrs.alpha) {
                    // A true attribute stores its resource id and a false one the negated id, so
                    // an attribute with id 5 written as false is stored as -5.
                    stateSpec[stateCount++] = set.getAttributeBooleanValue(i, false) ? stateResId : -stateResId;
                }
            }

            // The spec array was sized for every attribute, so it is cut down to the stateCount
            // entries actually filled.
            stateSpec = StateSet.trimStateSet(stateSpec, stateCount);
            int color = ColorStateListInflater.withAlpha(baseColor, alphaMod);
            colorList = ArrayUtils.append(colorList, listSize, color);
            stateSpecList = ArrayUtils.append(stateSpecList, listSize, stateSpec);
            ++listSize;
        }

        // The working arrays may be longer than listSize, so both are copied down to exactly
        // listSize entries before the list is built.
        int[] colors = new int[listSize];
        int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
        return new ColorStateList(stateSpecs, colors);
    }

    public static ColorStateList createFromXml(
            Resources r, XmlPullParser parser, Resources.Theme t)
            throws XmlPullParserException, IOException {
        // The AttributeSet reads from this same parser, so in parseItems it describes whichever
        // item tag the parser is on.
        AttributeSet set = Xml.asAttributeSet(parser);
        int type;
        do {
            type = parser.next();
        }
        while(type != 2 && type != 1);

        // A document that ends before any start tag is rejected here.
        if(type != 2) {
            throw new XmlPullParserException("No start tag found");
        }

        return ColorStateListInflater.parseSelector(r, parser, set, t);
    }

    public static ColorStateList parseSelector(
            Resources r, XmlPullParser parser, AttributeSet set, Resources.Theme t)
            throws XmlPullParserException, IOException {
        String name = parser.getName();
        if(!name.equals("selector")) {
            String positionDescription = parser.getPositionDescription();
            throw new XmlPullParserException(
                    positionDescription + ": invalid color state list tag " + name);
        }

        return ColorStateListInflater.parseItems(r, parser, set, t);
    }

    public static TypedArray obtainAttributes(
            Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        // Without a theme, attributes are resolved from resources alone; with one, theme
        // references are resolved too, with no default style.
        if(theme == null) {
            return res.obtainAttributes(set, attrs);
        }

        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    public static int withAlpha(int color, float alpha) {
        // Keeps the RGB bits and sets the alpha byte to the old alpha times the factor, rounded:
        // 0x80112233 with 0.5 gives 128 * 0.5 = 64, so 0x40112233.
        return color & 0xFFFFFF | Math.round((((float)Color.alpha(color))) * alpha) << 24;
    }
}
