package com.l4digital.fastscroll;

/**
 * Stand-in for the fast-scroll library's FastScroller (not served here): only the SectionIndexer
 * that adapters implement to name the section of a position.
 */
public class FastScroller {

    public interface SectionIndexer {
        String getSectionText(int position);
    }
}
