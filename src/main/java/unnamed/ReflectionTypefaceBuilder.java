package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.List;

public class ReflectionTypefaceBuilder extends TypefaceCompatBase {
    public static final Constructor fontFamilyConstructor;
    public static final Class fontFamilyClass;
    public static final Method addFontWeightStyleMethod;
    public static final Method createFromFamiliesMethod;

    // Looks up the hidden FontFamily API by reflection; everything stays null where it is missing.
    static {
        Class fontFamilyClass2;
        Method createFromFamiliesMethod2;
        Method addFontWeightStyle = null;
        Constructor constructor = null;
        try {
            fontFamilyClass2 = Class.forName("android.graphics.FontFamily");
            Constructor fontFamilyCtor = fontFamilyClass2.getConstructor();
            Method addFontFromAssetManager = fontFamilyClass2.getMethod("addFontWeightStyle", ByteBuffer.class, Integer.TYPE, List.class, Integer.TYPE, Boolean.TYPE);
            createFromFamiliesMethod2 = Typeface.class.getMethod("createFromFamiliesWithDefault", new Class[]{Array.newInstance((Class) fontFamilyClass2, 1).getClass()});
            addFontWeightStyle = addFontFromAssetManager;
            constructor = fontFamilyCtor;
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            e.getClass().getName();
            fontFamilyClass2 = null;
            createFromFamiliesMethod2 = null;
        }
        fontFamilyConstructor = constructor;
        fontFamilyClass = fontFamilyClass2;
        addFontWeightStyleMethod = addFontWeightStyle;
        createFromFamiliesMethod = createFromFamiliesMethod2;
    }

    public static boolean isSupported() {
        Method method = addFontWeightStyleMethod;
        return addFontWeightStyleMethod != null;
    }

    public static Object newFamily() {
        try {
            return fontFamilyConstructor.newInstance();
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
            return null;
        }
    }

    public static boolean addFontToFamily(Object family, ByteBuffer buffer, int index, int weight, boolean italic) {
        try {
            return ((Boolean) addFontWeightStyleMethod.invoke(family, new Object[]{buffer, Integer.valueOf(index), null, Integer.valueOf(weight), Boolean.valueOf(italic)})).booleanValue();
        } catch (IllegalAccessException | InvocationTargetException e) {
            return false;
        }
    }

    public static Typeface createTypeface(Object family) {
        try {
            Object familyArray = Array.newInstance((Class) fontFamilyClass, 1);
            Array.set(familyArray, 0, family);
            return (Typeface) createFromFamiliesMethod.invoke((Object) null, new Object[]{familyArray});
        } catch (IllegalAccessException | InvocationTargetException e) {
            return null;
        }
    }

    @Override
    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontRequestResult.FontInfo[] fonts, int style) {
        Object family = newFamily();
        if (family == null) {
            return null;
        }
        ArrayMap<Uri, ByteBuffer> buffers = new ArrayMap<>();
        for (FontRequestResult.FontInfo font : fonts) {
            Uri uri = font.getUri();
            ByteBuffer buffer = buffers.get(uri);
            if (buffer == null) {
                buffer = FontFileUtils.mapUri(context, cancellationSignal, uri);
                buffers.put(uri, buffer);
            }
            if (buffer == null) {
                return null;
            }
            if (!addFontToFamily(family, buffer, font.getTtcIndex(), font.getWeight(), font.isItalic())) {
                return null;
            }
        }
        Typeface typeFace = createTypeface(family);
        if (typeFace == null) {
            return null;
        }
        return Typeface.create(typeFace, style);
    }

    @Override
    public Typeface createFromFontFamily(Context context, FontResourceParser.FontFamilyFiles familyFiles, Resources resources, int style) {
        Object family = newFamily();
        if (family == null) {
            return null;
        }
        for (FontResourceParser.FontFile fontFile : familyFiles.getFonts()) {
            ByteBuffer buffer = FontFileUtils.mapRawResource(context, resources, fontFile.getResourceId());
            if (buffer == null) {
                return null;
            }
            if (!addFontToFamily(family, buffer, fontFile.getTtcIndex(), fontFile.getWeight(), fontFile.isItalic())) {
                return null;
            }
        }
        return createTypeface(family);
    }
}
