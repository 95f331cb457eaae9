/*
 * Carries the text of a recent entry chosen for deletion.
 */
package com.example.aiart.ui.inspiration.discover

data class DeleteHistory(val string: String)
