// Stand-in for IndexableRecyclerView 1.3.0 (me.yokeyword.indexablerv, not served by any registry):
// an item of an IndexableAdapter. getFieldIndexBy() is the text the list groups and sorts by.
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /**
     * Told the text the item was sorted by: getFieldIndexBy() in upper case.
     */
    void setFieldPinyinIndexBy(String pinyin);
}
