/*
 * Plain selectable entry: text, detail, key and an index range that starts at -1.
 */
package unnamed;

public final class SelectionItem implements Selectable {

   public String text;
   public String detail;
   public String key;
   public int startIndex = -1;
   public int  endIndex = -1;
}
