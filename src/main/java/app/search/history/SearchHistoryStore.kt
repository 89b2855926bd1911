/*
 * Keeps up to six recent search terms in private SharedPreferences as one comma-terminated string,
 * such as "b,a,". loadHistory splits that string back into a list. saveHistory reads the same
 * string, moves the new term to the front and trims the oldest entry, then writes the result back
 * with a synchronous commit.
 */
package app.search.history

import android.content.Context

class SearchHistoryStore {

    val preferencesName = "save_video_search_history"

    val historyKey = "search_video_search_history"

    fun loadHistory(context: Context): ArrayList<String> {
        val sharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
        val history = sharedPreferences.getString(historyKey, "").toString()
        val items: MutableList<String> = ArrayList()
        // Splitting "b,a," gives "b", "a" and ""; each pass removes an empty segment, so a
        // trailing comma or an empty stored value adds no entry.
        for (item in history.split(",")) {
            items.add(item)
            items.remove("")
        }
        if (items.size == 1 && items[0] == "") {
            items.clear()
        }
        return ArrayList(items)
    }

    fun saveHistory(context: Context, saveString: String) {
        val sharedPreferences = context.getSharedPreferences(
            preferencesName,
            Context.MODE_PRIVATE
        )
        // An empty term is never written, and the stored history stays as it is.
        if (saveString == "") {
            return
        }
        val history = sharedPreferences.getString(historyKey, "").toString()
        val items: MutableList<String> = ArrayList()
        for (item in history.split(",")) {
            items.add(item)
            items.remove("")
        }
        if (items.size == 1 && items[0] == "") {
            items.clear()
        }
        val editor = sharedPreferences.edit()
        if (items.isNotEmpty()) {
            // Move an existing entry to the front, keeping at most six entries
            for (item in items) {
                if (saveString == item) {
                    // The loop breaks at once after removing, so the list is not modified while
                    // being iterated further.
                    items.remove(item)
                    break
                }
            }
            items.add(0, saveString)

            // At most six stored terms plus one new term gives seven, so dropping the last and
            // oldest one is enough.
            if (items.size > 6) {
                items.removeAt(items.size - 1)
            }
            val stringBuilder = StringBuilder()
            for (item in items) {
                stringBuilder.append("$item,")
            }
            editor.putString(historyKey, stringBuilder.toString())
            editor.commit()
        } else {
            // The first term is stored with the same trailing comma, keeping one format for both
            // branches.
            editor.putString(historyKey, "$saveString,")
            editor.commit()
        }
    }

}
