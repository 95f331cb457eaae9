/*
 * Counts words in mixed text as two sums: ASCII words, once non-ASCII and punctuation runs become
 * spaces, plus the pieces that the non-ASCII characters split into after all ASCII is removed.
 */
package com.example.aiart.ui.inspiration

object WordCounter {
    val wordBoundaryRegex = "\\b".toRegex()
    val nonWordBoundaryRegex = "\\B".toRegex()
    val asciiRunRegex = "\\p{ASCII}+".toRegex()
    val punctuationRegex = "\\p{Punct}+".toRegex()
    val nonAsciiRegex = "[^\\p{ASCII}]+".toRegex()

    /** The word count of text, as String.countWords gives it. */
    @JvmName("countWordsOf")
    fun countWords(text: String): Int = text.countWords()

    @JvmStatic
    fun String.countWords(): Int {
        val nonAsciiNormalizedText = this.replace(nonAsciiRegex, " ")
        val punctuationNormalizedText = nonAsciiNormalizedText.replace(punctuationRegex, " ")
        // "Don't stop!" becomes "Don t stop " and yields three non-blank pieces, so an apostrophe
        // splits a word.
        val wordBoundaryBasedSize = punctuationNormalizedText.split(wordBoundaryRegex)
            .filter { it.isNotBlank() }
            .size
        // For pure ASCII input this leaves an empty string, so the second part adds 0 and ""
        // counts 0 overall.
        val asciiOnlyText = this.replace(asciiRunRegex, " ").replace(" ", "")
        val nonWordBoundaryBasedSize = asciiOnlyText.split(nonWordBoundaryRegex)
            .filter { it.isNotEmpty() }
            .size

        return wordBoundaryBasedSize + nonWordBoundaryBasedSize
    }
}
