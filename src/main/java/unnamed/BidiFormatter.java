/*
 * Chooses the Unicode marks and embedding characters to put around a piece of text so it keeps its
 * own direction inside a left-to-right or right-to-left context. unicodeWrap asks a
 * TextDirectionHeuristicCompat for the text's overall direction and encloses text whose direction
 * differs from the context. When isolating, it adds a mark picked by getExitMark before the text
 * and one picked by getEntryMark after it. Those mark methods rely on BidiScanner, which walks
 * characters forward or backward while tracking explicit embedding levels, and reports -1 for
 * left-to-right, 1 for right-to-left or 0 for none. Builder takes its context from the default
 * locale and returns one of two shared instances when its settings equal the defaults.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import java.util.Locale;

public final class BidiFormatter {
    public static final String LRM_STRING;
    public static final String RLM_STRING;
    /**
     * Initialized in its declaration, which precedes the static block, so it is set before the
     * default instances are built there; Builder.build compares against it by reference.
     */
    public static final TextDirectionHeuristicCompat DEFAULT_HEURISTIC = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
    public static final BidiFormatter DEFAULT_LTR_INSTANCE;
    public static final BidiFormatter DEFAULT_RTL_INSTANCE;
    public final boolean isRtl;
    /**
     * Option bits; the only value tested is 2, by isFlagRtl.
     */
    public final int flags;
    public final TextDirectionHeuristicCompat heuristic;

    public BidiFormatter(boolean isRtlContext, int flags, TextDirectionHeuristicCompat heuristic) {
        this.isRtl = isRtlContext;
        this.flags = flags;
        this.heuristic = heuristic;
    }

    public static BidiFormatter newDefaultInstance() {
        return new Builder().build();
    }

    /**
     * Scans backward from the end with HTML handling off, so the result reflects the last strong
     * character or the embedding around it.
     */
    public static int getEntryDirection(CharSequence text) {
        return (new BidiScanner(text, false)).findLastStrong();
    }

    public boolean isFlagRtl() {
        return (this.flags & 2) != 0;
    }

    /**
     * In a left-to-right context this returns LRM_STRING when the heuristic rates the text
     * right-to-left or the backward scan gives 1. In a right-to-left context it returns RLM_STRING
     * when the heuristic rates the text left-to-right or the scan gives -1. Otherwise it returns
     * an empty string. Example: in a left-to-right context, with the heuristic saying
     * left-to-right but the final strong letter Hebrew, getEntryDirection returns 1 and LRM_STRING
     * comes back.
     */
    public final String getEntryMark(CharSequence text, TextDirectionHeuristicCompat heuristic) {
        boolean isRtl = heuristic.isRtl(text, 0, text.length());
        if (!this.isRtl && (isRtl || getEntryDirection(text) == 1)) {
            return LRM_STRING;
        } else if (this.isRtl && (!isRtl || getEntryDirection(text) == -1)) {
            return RLM_STRING;
        } else {
            return "";
        }
    }

    /**
     * Same rule as getEntryMark, except the second test uses getExitDirection, a forward scan from
     * the start of the text.
     */
    public final String getExitMark(CharSequence text, TextDirectionHeuristicCompat heuristic) {
        boolean isRtl = heuristic.isRtl(text, 0, text.length());
        if (!this.isRtl && (isRtl || getExitDirection(text) == 1)) {
            return LRM_STRING;
        } else if (this.isRtl && (!isRtl || getExitDirection(text) == -1)) {
            return RLM_STRING;
        } else {
            return "";
        }
    }

    public static int getExitDirection(CharSequence text) {
        return (new BidiScanner(text, false)).findFirstStrong();
    }

    /**
     * Returns null for null text. The heuristic runs once; the mark methods then get the fixed RTL
     * or LTR heuristic matching that result, so they agree with it. Example: left-to-right
     * context, flag 2 set, isolate true, text rated right-to-left; the output is LRM_STRING, char
     * 8235, the text, U+202C, then LRM_STRING.
     */
    public CharSequence unicodeWrap(CharSequence text, TextDirectionHeuristicCompat heuristic, boolean isolate) {
        if (text == null) {
            return null;
        } else {
            boolean isRtl = heuristic.isRtl(text, 0, text.length());
            SpannableStringBuilder result = new SpannableStringBuilder();
            // The leading mark needs both flag bit 2 and isolate; the trailing one needs only
            // isolate.
            if (this.isFlagRtl() && isolate) {
                result.append(this.getExitMark(text, isRtl ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR));
            }

            // Only text whose direction differs from the context is enclosed, opening with 8235
            // for right-to-left text or 8234 otherwise and closing with U+202C.
            if (isRtl != this.isRtl) {
                result.append((char) (isRtl ? 8235 : 8234));
                result.append(text);
                result.append('\u202c');
            } else {
                result.append(text);
            }

            if (isolate) {
                result.append(this.getEntryMark(text, isRtl ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR));
            }

            return result;
        }
    }

    public CharSequence unicodeWrapDefault(CharSequence text) {
        return this.unicodeWrap(text, this.heuristic, true);
    }

    public static boolean isRtlLocale(Locale locale) {
        return TextUtilsCompat.getLayoutDirectionFromLocale(locale) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    static {
        LRM_STRING = Character.toString('\u200e');
        RLM_STRING = Character.toString('\u200f');
        DEFAULT_LTR_INSTANCE = new BidiFormatter(false, 2, DEFAULT_HEURISTIC);
        DEFAULT_RTL_INSTANCE = new BidiFormatter(true, 2, DEFAULT_HEURISTIC);
    }

    /**
     * A single-use cursor: each read changes position and currentChar, so one scanner must not run
     * two scans at once; each find method resets position first.
     */
    public static class BidiScanner {
        /**
         * Caches Character.getDirectionality for every char below the array length, filled once by
         * the static block below.
         */
        public static final byte[] DIRECTIONALITY_TABLE = new byte[1792];
        public final CharSequence text;
        public final boolean isHtml;
        public final int length;
        public int position;
        public char currentChar;

        static {
            for (int i = 0; i < DIRECTIONALITY_TABLE.length; ++i) {
                DIRECTIONALITY_TABLE[i] = Character.getDirectionality(i);
            }

        }

        public static byte getCharDirectionality(char c) {
            return c < DIRECTIONALITY_TABLE.length ? DIRECTIONALITY_TABLE[c] : Character.getDirectionality(c);
        }

        /**
         * Requires position < length. A high surrogate is read together with the following low
         * surrogate as one code point, position moves past both, and HTML handling is skipped; an
         * unpaired one counts alone and moves position by one.
         */
        public byte nextDirectionality() {
            this.currentChar = this.text.charAt(this.position);
            if (Character.isHighSurrogate(this.currentChar)) {
                int codePoint = Character.codePointAt(this.text, this.position);
                this.position += Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            } else {
                ++this.position;
                byte dirType = getCharDirectionality(this.currentChar);
                if (this.isHtml) {
                    if (this.currentChar == '<') {
                        dirType = this.skipTagForward();
                    } else if (this.currentChar == '&') {
                        dirType = this.skipEntityForward();
                    }
                }

                return dirType;
            }
        }

        /**
         * Mirror of nextDirectionality: requires position > 0, steps left, and in HTML mode '>'
         * and ';' start the backward skips.
         */
        public byte previousDirectionality() {
            this.currentChar = this.text.charAt(this.position - 1);
            if (Character.isLowSurrogate(this.currentChar)) {
                int codePoint = Character.codePointBefore(this.text, this.position);
                this.position -= Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            } else {
                --this.position;
                byte dirType = getCharDirectionality(this.currentChar);
                if (this.isHtml) {
                    if (this.currentChar == '>') {
                        dirType = this.skipTagBackward();
                    } else if (this.currentChar == ';') {
                        dirType = this.skipEntityBackward();
                    }
                }

                return dirType;
            }
        }

        public BidiScanner(CharSequence text, boolean isHtml) {
            this.text = text;
            this.isHtml = isHtml;
            this.length = text.length();
        }

        // Scans forward; returns -1 for left-to-right, 1 for right-to-left, 0 if none found.
        public int findFirstStrong() {
            this.position = 0;
            int embeddingLevel = 0;
            int embeddingDirection = 0;
            int firstNonEmptyEmbeddingLevel = 0;

            // At level 0 a strong char answers at once. Inside an embedding, the first non-BN char
            // ends the scan.
            while (this.position < this.length && firstNonEmptyEmbeddingLevel == 0) {
                switch (this.nextDirectionality()) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                        if (embeddingLevel == 0) {
                            return -1;
                        }
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                    case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                        break;
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        ++embeddingLevel;
                        embeddingDirection = -1;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        ++embeddingLevel;
                        embeddingDirection = 1;
                        break;
                    case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                        // A PDF closes a level and clears the recorded direction, so a stop after
                        // it must be resolved by walking back.
                        --embeddingLevel;
                        embeddingDirection = 0;
                        break;
                    default:
                        // Any other character, such as a digit or neutral, is content: at level 0
                        // the value stays 0 and scanning continues, while inside an embedding it
                        // ends the scan.
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                }
            }

            // No strong character at level 0 and no content inside any embedding was found.
            if (firstNonEmptyEmbeddingLevel == 0) {
                return 0;
            } else if (embeddingDirection != 0) {
                return embeddingDirection;
            } else {
                // Otherwise walk back from the stopping point to the opener at the content's
                // level. Example: LRE, RLE, PDF, 'a' stops at level 1 with direction 0; backward,
                // the PDF raises the level to 2, the RLE drops it to 1, and the LRE matches 1 and
                // gives -1.
                while (this.position > 0) {
                    switch (this.previousDirectionality()) {
                        case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                        case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                            if (embeddingLevel == firstNonEmptyEmbeddingLevel) {
                                return -1;
                            }

                            --embeddingLevel;
                            break;
                        case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                        case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                            if (embeddingLevel == firstNonEmptyEmbeddingLevel) {
                                return 1;
                            }

                            --embeddingLevel;
                            break;
                        case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                            ++embeddingLevel;
                    }
                }

                return 0;
            }
        }

        // Scans backward; returns -1 for left-to-right, 1 for right-to-left, 0 if none found.
        public int findLastStrong() {
            this.position = this.length;
            int embeddingLevel = 0;
            int lastNonEmptyEmbeddingLevel = 0;

            while (this.position > 0) {
                switch (this.previousDirectionality()) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                        if (embeddingLevel == 0) {
                            return -1;
                        }

                        // Going backward, the first content found inside an embedding fixes the
                        // level whose opener decides; later content does not overwrite it.
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                        if (embeddingLevel == 0) {
                            return 1;
                        }

                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                        break;
                    case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                        continue;
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        // An opener at the recorded level encloses the last content, so its
                        // direction is the result. Example: 'x', RLE, an Arabic letter, PDF: the
                        // PDF raises the level to 1, the letter records 1, and the RLE returns 1.
                        // With nothing recorded, an opener at level 0 also matches.
                        if (embeddingLevel == lastNonEmptyEmbeddingLevel) {
                            return -1;
                        }

                        --embeddingLevel;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        if (embeddingLevel == lastNonEmptyEmbeddingLevel) {
                            return 1;
                        }

                        --embeddingLevel;
                        break;
                    case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                        ++embeddingLevel;
                        break;
                    default:
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                }
            }

            return 0;
        }

        /**
         * Looks back for the '&' that opens the entity. Hitting another ';' or the start first
         * restores position, and ';' is reported as an ordinary neutral.
         */
        public final byte skipEntityBackward() {
            int initialPosition = this.position;

            while (this.position > 0) {
                this.currentChar = this.text.charAt(--this.position);
                if (this.currentChar == '&') {
                    // Position stays on the '&', and the whole entity counts as whitespace.
                    return Character.DIRECTIONALITY_WHITESPACE;
                }

                if (this.currentChar == ';') {
                    break;
                }
            }

            this.position = initialPosition;
            this.currentChar = ';';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;
        }

        /**
         * Consumes through ';' or to the end. It always reports whitespace.
         */
        public final byte skipEntityForward() {
            // The ';' is consumed, leaving position after it; without a ';' the rest of the text
            // is consumed, unlike the tag skippers, which restore position.
            do {
                if (this.position >= this.length) {
                    return Character.DIRECTIONALITY_WHITESPACE;
                }
            } while ((this.currentChar = this.text.charAt(this.position++)) != ';');

            return Character.DIRECTIONALITY_WHITESPACE;
        }

        /**
         * Walks back from '>' to its '<' and reports the tag as whitespace, leaving position on
         * the '<'. Quoted values are jumped over, so a '<' inside quotes does not end the walk;
         * meeting another '>' or the start first restores position and reports '>' as an ordinary
         * neutral.
         */
        public final byte skipTagBackward() {
            int initialPosition;
            initialPosition = this.position;

            while (this.position > 0) {
                this.currentChar = this.text.charAt(--this.position);
                if (this.currentChar == '<') {
                    return Character.DIRECTIONALITY_WHITESPACE;
                }

                if (this.currentChar == '>') {
                    break;
                }

                if (this.currentChar != '"' && this.currentChar != '\'') {
                    continue;
                }

                // Skip back to the matching opening quote.
                char quoteChar = this.currentChar;
                while (this.position > 0) {
                    this.currentChar = this.text.charAt(--this.position);
                    if (this.currentChar == quoteChar) {
                        break;
                    }
                }
            }

            this.position = initialPosition;
            this.currentChar = '>';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;
        }

        /**
         * Quoted values are skipped, so '>' inside quotes does not close the tag. An unterminated
         * tag restores position, and '<' counts as a neutral.
         */
        public final byte skipTagForward() {
            int initialPosition;
            initialPosition = this.position;

            while (this.position < this.length) {
                this.currentChar = this.text.charAt(this.position++);
                if (this.currentChar == '>') {
                    return Character.DIRECTIONALITY_WHITESPACE;
                }

                if (this.currentChar != '"' && this.currentChar != '\'') {
                    continue;
                }

                // Skip ahead to the matching closing quote.
                char quoteChar = this.currentChar;
                while (this.position < this.length) {
                    this.currentChar = this.text.charAt(this.position++);
                    if (this.currentChar == quoteChar) {
                        break;
                    }
                }
            }

            this.position = initialPosition;
            this.currentChar = '<';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;
        }
    }

    public static final class Builder {
        public boolean isRtlContext;
        public int flags;
        public TextDirectionHeuristicCompat heuristic;

        public Builder() {
            this.reset(isRtlLocale(Locale.getDefault()));
        }

        public static BidiFormatter getInstance(boolean rtlContext) {
            return rtlContext ? DEFAULT_RTL_INSTANCE : DEFAULT_LTR_INSTANCE;
        }

        public final void reset(boolean rtlContext) {
            this.isRtlContext = rtlContext;
            this.heuristic = DEFAULT_HEURISTIC;
            this.flags = 2;
        }

        public BidiFormatter build() {
            // Fields are public and may be changed before build; a shared default comes back only
            // while flags is 2 and the heuristic is the very DEFAULT_HEURISTIC object, otherwise a
            // new formatter is made.
            return this.flags == 2 && this.heuristic == DEFAULT_HEURISTIC ? getInstance(this.isRtlContext) : new BidiFormatter(this.isRtlContext, this.flags, this.heuristic);
        }
    }
}
