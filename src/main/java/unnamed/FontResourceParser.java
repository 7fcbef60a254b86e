/*
 * Reads a font-family XML resource into one of two shapes: a ProviderFontFamily describing a
 * downloadable-font request, or a FontFamilyFiles holding fonts declared inline. parse finds the
 * root start tag, and parseFamily reads its attributes through the FontFamily styleable. When
 * authority, package and query are all present, parseFamily builds a FontRequest with certificates
 * from loadCertificates; otherwise it collects each font child through parseFont. Each parse step
 * leaves the XmlPullParser on the end tag of the element it handled, using skipElement to pass
 * over children it ignores, so the caller can continue from there. TypedArrays are recycled as
 * soon as their values are read.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import androidx.core.R;
import androidx.core.provider.FontRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FontResourceParser {
    /**
     * Fetch timeout in milliseconds, used when the family does not set fontProviderFetchTimeout.
     */
    private static final int DEFAULT_TIMEOUT_MILLIS = 500;

    /**
     * Common return type of the parsers, so a caller tests for ProviderFontFamily or
     * FontFamilyFiles to learn which kind of family it got.
     */
    public interface FontFamilyEntry {
    }

    /**
     * Values of one font element. Weight, italic flag, variation settings, TTC index and resource
     * id stay assignable after construction, while the path is final.
     */
    public static final class FontFile {
        public int mResourceId;
        public boolean mItalic;
        public final String mPath;
        public int mTtcIndex;
        public String mVariationSettings;
        public int mWeight;

        public FontFile(String path, int weight, boolean italic, String variationSettings, int ttcIndex, int resourceId) {
            this.mPath = path;
            this.mWeight = weight;
            this.mItalic = italic;
            this.mVariationSettings = variationSettings;
            this.mTtcIndex = ttcIndex;
            this.mResourceId = resourceId;
        }

        public String getPath() {
            return this.mPath;
        }

        public int getWeight() {
            return this.mWeight;
        }

        public boolean isItalic() {
            return this.mItalic;
        }

        public String getVariationSettings() {
            return this.mVariationSettings;
        }

        public int getTtcIndex() {
            return this.mTtcIndex;
        }

        public int getResourceId() {
            return this.mResourceId;
        }
    }

    /**
     * Request for a font that a provider supplies. The fetch strategy and timeout come from the
     * family attributes and default to 1 and 500 ms.
     */
    public static final class ProviderFontFamily implements FontFamilyEntry {
        public final int mFetchStrategy;
        public final FontRequest mProvider;
        public final int mTimeoutMs;

        public ProviderFontFamily(FontRequest providerRequest, int fetchStrategy, int timeoutMs) {
            this.mProvider = providerRequest;
            this.mFetchStrategy = fetchStrategy;
            this.mTimeoutMs = timeoutMs;
        }

        public FontRequest getProvider() {
            return this.mProvider;
        }

        public int getFetchStrategy() {
            return this.mFetchStrategy;
        }

        public int getTimeout() {
            return this.mTimeoutMs;
        }
    }

    /**
     * Family made of fonts listed directly in the XML, in document order. parseFamily only builds
     * one when it found at least one font element.
     */
    public static final class FontFamilyFiles implements FontFamilyEntry {
        public final FontFile[] mFonts;

        public FontFamilyFiles(FontFile[] fonts) {
            this.mFonts = fonts;
        }

        public FontFile[] getFonts() {
            return this.mFonts;
        }
    }

    /**
     * Advances to the first START_TAG and hands it to the family parser; reaching END_DOCUMENT
     * first means there is no root element, so it throws.
     */
    public static FontFamilyEntry parse(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
        int type;
        do {
            type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                break;
            }
        } while (type != XmlPullParser.END_DOCUMENT);
        if (type == XmlPullParser.START_TAG) {
            return parseFontFamily(parser, resources);
        }
        throw new XmlPullParserException("No start tag found");
    }

    public static FontFamilyEntry parseFontFamily(XmlPullParser xmlPullParser, Resources resources) throws XmlPullParserException, IOException {
        // require throws XmlPullParserException unless the current event is a start tag named
        // font-family, so any other root element fails here.
        xmlPullParser.require(XmlPullParser.START_TAG, null, "font-family");
        if (xmlPullParser.getName().equals("font-family")) {
            return parseFamily(xmlPullParser, resources);
        }
        skipElement(xmlPullParser);
        return null;
    }

    public static FontFamilyEntry parseFamily(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
        List list;
        // Attributes are read from the parser's current element, so this must run while the parser
        // sits on the font-family start tag, before any call to next.
        TypedArray attributes = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamily);
        String authority = attributes.getString(R.styleable.FontFamily_fontProviderAuthority);
        String providerPackage = attributes.getString(R.styleable.FontFamily_fontProviderPackage);
        String query = attributes.getString(R.styleable.FontFamily_fontProviderQuery);
        int resourceId = attributes.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
        int fetchStrategy = attributes.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, 1);
        int fetchTimeout = attributes.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, DEFAULT_TIMEOUT_MILLIS);
        // Recycled before any further parsing, once every needed value has been copied into
        // locals.
        attributes.recycle();
        // A single missing provider attribute is enough to switch to inline mode, so a family with
        // authority and package but no query is read as a list of font children.
        if (authority == null || providerPackage == null || query == null) {
            ArrayList fonts = new ArrayList();
            while (true) {
                // parseFont or skipElement consumes each child through its own end tag, so the
                // first END_TAG seen here is the closing tag of font-family. Text and other events
                // are ignored.
                int next = parser.next();
                if (next == XmlPullParser.END_TAG) {
                    break;
                } else if (parser.getEventType() == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("font")) {
                        fonts.add(parseFont(parser, resources));
                    } else {
                        skipElement(parser);
                    }
                }
            }
            // A family with no font children yields null rather than an empty FontFamilyFiles.
            if (fonts.isEmpty()) {
                return null;
            }
            return new FontFamilyFiles((FontFile[]) fonts.toArray(new FontFile[fonts.size()]));
        }
        // Provider families ignore any child elements; this loop leaves the parser on the family's
        // end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            skipElement(parser);
        }
        // A missing certs attribute gives resource id 0, which loadCertificates turns into an
        // empty list.
        list = loadCertificates(resources, resourceId);
        return new ProviderFontFamily(new FontRequest(authority, providerPackage, query, list), fetchStrategy, fetchTimeout);
    }

    public static FontFile parseFont(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
        TypedArray attributes = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamilyFont);
        // Each attribute prefers the app-namespace value and falls back to the android: one, so
        // fontWeight wins when both are set. Weight defaults to 400 when neither is set.
        int weightAttr = attributes.hasValue(R.styleable.FontFamilyFont_fontWeight)
                ? R.styleable.FontFamilyFont_fontWeight
                : R.styleable.FontFamilyFont_android_fontWeight;
        int weight = attributes.getInt(weightAttr, 400);
        int styleAttr = attributes.hasValue(R.styleable.FontFamilyFont_fontStyle)
                ? R.styleable.FontFamilyFont_fontStyle
                : R.styleable.FontFamilyFont_android_fontStyle;
        // Only a style value of exactly 1 marks the font italic; an absent or any other value
        // gives false.
        boolean italic = true;
        if (1 != attributes.getInt(styleAttr, 0)) {
            italic = false;
        }
        int ttcIndexAttr = attributes.hasValue(R.styleable.FontFamilyFont_ttcIndex)
                ? R.styleable.FontFamilyFont_ttcIndex
                : R.styleable.FontFamilyFont_android_ttcIndex;
        String variationSettings = attributes.getString(attributes.hasValue(R.styleable.FontFamilyFont_fontVariationSettings)
                ? R.styleable.FontFamilyFont_fontVariationSettings
                : R.styleable.FontFamilyFont_android_fontVariationSettings);
        int ttcIndex = attributes.getInt(ttcIndexAttr, 0);
        int fontAttr = attributes.hasValue(R.styleable.FontFamilyFont_font)
                ? R.styleable.FontFamilyFont_font
                : R.styleable.FontFamilyFont_android_font;
        int resourceId = attributes.getResourceId(fontAttr, 0);
        String path = attributes.getString(fontAttr);
        attributes.recycle();
        // Skips anything nested inside the font element and leaves the parser on its end tag for
        // parseFamily's loop.
        while (parser.next() != XmlPullParser.END_TAG) {
            skipElement(parser);
        }
        return new FontFile(path, weight, italic, variationSettings, ttcIndex, resourceId);
    }

    /**
     * TypedArray.getType exists from API 21. Older releases read the whole TypedValue and take its
     * type field instead.
     */
    public static int getAttributeType(TypedArray typedArray, int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return typedArray.getType(index);
        }
        TypedValue typedValue = new TypedValue();
        typedArray.getValue(index, typedValue);
        return typedValue.type;
    }

    public static List<List<byte[]>> loadCertificates(Resources resources, int certsResourceId) {
        // Resource id 0 means the family gave no certs attribute.
        if (certsResourceId == 0) {
            return Collections.emptyList();
        }
        int index = 0;
        TypedArray obtainTypedArray = resources.obtainTypedArray(certsResourceId);
        try {
            if (obtainTypedArray.length() == 0) {
                return Collections.emptyList();
            }
            ArrayList certificateSets = new ArrayList();
            // A first entry that is a reference means the array lists several certificate sets
            if (getAttributeType(obtainTypedArray, 0) == TypedValue.TYPE_REFERENCE) {
                // Example: an array holding two references to string arrays yields two certificate
                // sets. Entries whose resource id is 0 are skipped, so the result can be shorter
                // than the array.
                while (index < obtainTypedArray.length()) {
                    int resourceId = obtainTypedArray.getResourceId(index, 0);
                    if (resourceId != 0) {
                        certificateSets.add(decodeCertificates(resources.getStringArray(resourceId)));
                    }
                    index++;
                }
            } else {
                // Otherwise the array itself is read as strings and becomes a single certificate
                // set.
                certificateSets.add(decodeCertificates(resources.getStringArray(certsResourceId)));
            }
            return certificateSets;
        } finally {
            // Runs on every path, including the early empty return and an exception thrown while
            // decoding, so the TypedArray is recycled in each case.
            obtainTypedArray.recycle();
        }
    }

    /**
     * An empty input gives an empty list, and a malformed string makes Base64.decode throw
     * IllegalArgumentException.
     */
    public static List<byte[]> decodeCertificates(String[] certificates) {
        ArrayList decoded = new ArrayList();
        for (String certificate : certificates) {
            // Each string becomes one byte array, kept in input order.
            decoded.add(Base64.decode(certificate, Base64.DEFAULT));
        }
        return decoded;
    }

    /**
     * Must be called with the parser on a START_TAG, which counts as depth 1; it returns on the
     * matching END_TAG. Example: for <a><b/></a> starting at <a>, the depth goes 1, 2, 1, 0, and
     * the loop stops at </a>.
     */
    public static void skipElement(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            int next = xmlPullParser.next();
            if (next == XmlPullParser.START_TAG) {
                depth++;
            } else if (next == XmlPullParser.END_TAG) {
                depth--;
            }
        }
    }
}
