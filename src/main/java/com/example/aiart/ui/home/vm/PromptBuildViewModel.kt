/*
 * Holds the prompt builder's state: a subject tree loaded from a SharedPreferences cache and then
 * the server, a map from subject-child codes to word items, and favourites kept in a Room
 * database. refreshChooseWords turns the choose map into posted prompt texts and rebuilds
 * chosenWords and favorateWordsMap. The favourite check and save methods read those two
 * collections, so they reflect the last refresh. useThisFavorate goes the other way and refills
 * the choose map from a saved record's JSON. Database work runs on the IO dispatcher and reports
 * back through postValue.
 */
package com.example.aiart.ui.home.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.PromptBuildSubject
import com.ai.lib.network.server.response_model.PromptBuilderChooseItem
import com.ai.lib.network.server.response_model.PromptBuilderSubjectChild
import com.ai.lib.utils.AppGlobal
import com.example.aiart.room.AppDatabase
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import app.history.PromptBuildFavorateRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PromptBuildViewModel : BaseViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is home Fragment"
    }

    val pageIndex = MutableLiveData<Int>()

    val selectedSubject = MutableLiveData<PromptBuildSubject>()

    /**
     * Subject tree from the depth-2 cache entry or the server; refreshChooseWords searches it by
     * subject code to find which child group holds the subject words.
     */
    var subjectTree = MutableLiveData<ArrayList<PromptBuildSubject>>()

    var subjectTreeDepth3 = MutableLiveData<ArrayList<PromptBuildSubject>>()

    /**
     * Maps a subject child's code to its word items; an item counts as chosen only when wordsName
     * is non-empty. The same HashMap is changed in place below, which does not notify observers.
     */
    var chooseWordsMap = MutableLiveData<HashMap<String, ArrayList<PromptBuilderChooseItem>>>().apply {
        HashMap<String, ArrayList<PromptBuilderChooseItem>>().let {
            value = it
        }
    }

    /**
     * Rebuilt by refreshChooseWords from the non-subject groups that have chosen words, keeping
     * only named items; savePromptBuildFavourate stores it as the record's JSON.
     */
    var favorateWordsMap = MutableLiveData<HashMap<String, ArrayList<PromptBuilderChooseItem>>>().apply {
        HashMap<String, ArrayList<PromptBuilderChooseItem>>().let {
            value = it
        }
    }

    /**
     * Non-subject words as comma-joined name:weight pairs without the trailing comma, saved as a
     * favourite's wordsJson.
     */
    var favorateWordsText = MutableLiveData<String>()

    /**
     * Chosen non-subject items in map iteration order; the favourite methods sort this list in
     * place.
     */
    var chosenWords = MutableLiveData<ArrayList<PromptBuilderChooseItem>>().apply {
        ArrayList<PromptBuilderChooseItem>().let {
            value = it
        }
    }

    var loading = MutableLiveData<Boolean>()

    var subjectWordsText = MutableLiveData<String>()

    var otherWordsText = MutableLiveData<String>()

    var favorateRecords: MutableLiveData<List<PromptBuildFavorateRecord>> = MutableLiveData<List<PromptBuildFavorateRecord>>()

    var selectedFavorate: MutableLiveData<PromptBuildFavorateRecord> = MutableLiveData<PromptBuildFavorateRecord>()

    /**
     * Result of checkChooseWordsExistFavorateDB: whether a favourite with the same sorted words is
     * stored.
     */
    var favorateExists: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * @return true when both subject words and other words are chosen
     */
    fun refreshChooseWords(subjectCode: String?): Boolean {
        // Subject and other words get the weighted prompt syntax; the third builder collects the
        // other words in plain name:weight form for favourites.
        val chooseSubjectWordsSB = StringBuilder()
        val chooseOtherWordsSB = StringBuilder()
        val chooseOtherWordsForFavorateSB = StringBuilder()
        // Both collections are rebuilt on every call, including calls that return false, so they
        // never keep words from an earlier selection.
        chosenWords.value?.clear()
        favorateWordsMap.value?.clear()

        var realSubjectKey: String? = null
        // findLast takes the last subject whose code matches; with no match or no tree,
        // realSubjectKey stays null and no group is found as the subject group.
        var selectedSubject = subjectTree.value?.findLast { it.code == subjectCode }
        if (selectedSubject != null) {
            // children!! throws if the matched subject has no children list. Any child whose name
            // contains "Subject", ignoring case, supplies the key, and the last such child wins.
            selectedSubject.children!!.forEach { child ->
                if (child.name?.contains(other = "Subject", ignoreCase = true) == true) {
                    realSubjectKey = child.code
                }
            }
        }
        var hasSubject = false
        var hasOtherThings = false
        chooseWordsMap.value!!.forEach { chooseWordsEntity ->
            if (chooseWordsEntity.key == realSubjectKey) {
                // Subject words only feed the subject text; they are not added to chosenWords or
                // favorateWordsMap, so favourites hold other words only.
                chooseWordsEntity.value.forEach {
                    if (it.wordsName?.isNotEmpty() == true) {
                        // A weight of exactly 1 writes the bare name and any other weight the
                        // weighted form: cat at 1.2 gives "(cat:1.2)," while dog at 1.0 gives
                        // "dog,".
                        if (it.weight != 1f) {
                            chooseSubjectWordsSB.append("(${it.wordsName}:${it.weight})").append(",")
                        } else {
                            chooseSubjectWordsSB.append(it.wordsName).append(",")
                        }
                        hasSubject = true
                    }
                }
            } else {
                var hasAnyChoose = false
                chooseWordsEntity.value.forEach {
                    if (it.wordsName?.isNotEmpty() == true) {
                        if (it.weight != 1f) {
                            chooseOtherWordsSB.append("(${it.wordsName}:${it.weight})").append(",")
                        } else {
                            chooseOtherWordsSB.append(it.wordsName).append(",")
                        }
                        // Favourite text always carries the weight, so dog at 1.0 gives
                        // "dog:1.0,".
                        chooseOtherWordsForFavorateSB.append("${it.wordsName}:${it.weight}").append(",")
                        chosenWords.value?.add(it)
                        hasOtherThings = true
                        hasAnyChoose = true
                    }
                }
                if (hasAnyChoose) {
                    // A filtered copy is stored, so unnamed placeholder items never reach the
                    // saved JSON while the choose map keeps them.
                    favorateWordsMap.value?.set(
                        chooseWordsEntity.key, chooseWordsEntity.value.filterTo(
                            ArrayList()
                        ) {
                            it.wordsName?.isNotEmpty() == true
                        }
                    )
                }
            }
        }
        // The trailing comma is dropped before posting, so with "cat,dog," the subject text
        // becomes "cat,dog". Nothing is posted unless both groups have at least one word.
        return if (hasSubject && hasOtherThings) {
            var subjectStr = chooseSubjectWordsSB.toString()
            var subjectIdx = subjectStr.lastIndexOf(",")
            if (subjectIdx != -1) {
                // postValue delivers on the main thread later, so observers may not have the text
                // yet when this method returns true.
                subjectWordsText.postValue(subjectStr.substring(0, subjectIdx))
            }
            var otherStr = chooseOtherWordsSB.toString()
            var otherIdx = otherStr.lastIndexOf(",")
            if (otherIdx != -1) {
                otherWordsText.postValue(otherStr.substring(0, otherIdx))
            }
            var favorateStr = chooseOtherWordsForFavorateSB.toString()
            var favorateIdx = favorateStr.lastIndexOf(",")
            if (favorateIdx != -1) {
                favorateWordsText.postValue(favorateStr.substring(0, favorateIdx))
            }
            true
        }
        else {
            false
        }
    }

    /**
     * Shows the cached tree at once, then refreshes from the server unless retOnlyCache is set and
     * a cache exists. The cache entry is the same whatever depth is passed, and each response
     * overwrites it.
     */
    fun getPromptBuilderTreeSet(depth: Int, retOnlyCache: Boolean) {
        var cache = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                .getString("ca_prompt_builder_depth_2", "")
        var cacheList: ArrayList<PromptBuildSubject>? = null
        // An empty or unparsable cache leaves cacheList null; the parse error is swallowed and
        // control falls through to the request.
        if (!TextUtils.isEmpty(cache)) {
            try {
                val type = object : TypeToken<ArrayList<PromptBuildSubject>>() {}.type
                cacheList = GsonBuilder().create().fromJson(cache, type)
            } catch (e: Exception) {
            }
        }
        // With no cache, the request is made even when retOnlyCache is true.
        cacheList?.let {
            // A default subject is set only when none is chosen yet; an empty cached list leaves
            // it unset.
            if (selectedSubject.value == null && it.isNotEmpty()) {
                // setValue here needs the main thread, unlike the postValue calls.
                selectedSubject.value = it[0]
            }
            subjectTree.postValue(it)
            if (retOnlyCache) {
                return
            }
        }
        // The success lambda stores the response in the cache and posts it; the failure lambda
        // ignores the error, so any cached tree stays shown.
        this.requestInScope({
            val body = JsonRequestBody.ParamsBuilder()
                .putNumber("depth", depth)
                .putObject("loadLeafWords", true)
                .putString("parentCode", "")
                .build().toRequestBody()
            RequestServerApiInterface.getInstance().queryPromptBuilderClassify(body)
        }, {
            try {
                // A serialization failure only skips caching; the tree is still posted.
                var jsonStr = GsonBuilder().create().toJson(it)
                AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                        .edit().putString("ca_prompt_builder_depth_2", jsonStr).apply()
            } catch (e: Exception) {

            }
            subjectTree.postValue(it)

        }, { _, msg ->
        }, false)
    }

    /**
     * Same cache-then-server flow as getPromptBuilderTreeSet, fixed at depth 3 with its own cache
     * entry, and no default subject is chosen.
     */
    fun getPromptBuilderTreeSet3(retOnlyCache: Boolean) {
        var cache = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                .getString("ca_prompt_builder_depth_3", "")
        var cacheList: ArrayList<PromptBuildSubject>? = null
        if (!TextUtils.isEmpty(cache)) {
            try {
                val type = object : TypeToken<ArrayList<PromptBuildSubject>>() {}.type
                cacheList = GsonBuilder().create().fromJson(cache, type)
            } catch (e: Exception) {
            }
        }
        cacheList?.let {
            subjectTreeDepth3.postValue(it)
            if (retOnlyCache) {
                return
            }
        }
        this.requestInScope({
            val body = JsonRequestBody.ParamsBuilder()
                .putNumber("depth", 3)
                .putObject("loadLeafWords", true)
                .putString("parentCode", "")
                .build().toRequestBody()
            RequestServerApiInterface.getInstance().queryPromptBuilderClassify(body)
        }, {
            try {
                var jsonStr = GsonBuilder().create().toJson(it)
                AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                        .edit().putString("ca_prompt_builder_depth_3", jsonStr).apply()
            } catch (e: Exception) {

            }
            subjectTreeDepth3.postValue(it)

        }, { _, msg ->
        }, false)
    }

    /**
     * Orders items by wordsName, with compareValues placing null names first.
     */
    private class WordsNameComparator : Comparator<PromptBuilderChooseItem> {
        override fun compare(o1: PromptBuilderChooseItem, o2: PromptBuilderChooseItem): Int {
            return compareValues(o1.wordsName, o2.wordsName)
        }
    }

    /**
     * Same ordering as WordsNameComparator, so the string built for saving equals the one used for
     * lookup.
     */
    private class WordsNameComparatorAlt : Comparator<PromptBuilderChooseItem> {
        override fun compare(o1: PromptBuilderChooseItem, o2: PromptBuilderChooseItem): Int {
            return compareValues(o1.wordsName, o2.wordsName)
        }
    }

    /**
     * sort over this.chosenWords.value
     */
    fun getSortedChooseWords(): String {
        // Sorts chosenWords in place, so later readers see sorted order. For dog at 1.0 and cat at
        // 1.2 the result is "cat:1.2,dog:1.0,", trailing comma kept.
        var list = chosenWords.value!!
        list.sortWith(PromptBuildViewModel.WordsNameComparator())
        val sortChooseWords = StringBuilder()
        list.forEach { item ->
            sortChooseWords.append(item.wordsName).append(":").append(item.weight).append(",")
        }
        return sortChooseWords.toString()
    }

    fun checkChooseWordsExistFavorateDB() {
        // The key is built on the calling thread before launching, so the IO coroutine works on a
        // fixed string.
        var sortedWords = getSortedChooseWords()
        viewModelScope.launch(Dispatchers.IO) {
            val db = AppDatabase.getInstance(AppGlobal.application)
            // Matching on the sorted string means the same words and weights, picked in any order,
            // find the same favourite.
            if (db.getFavorateDao().getByWordsSort(sortedWords) != null) {
                favorateExists.postValue(true)
            } else {
                favorateExists.postValue(false)
            }
        }
    }

    fun savePromptBuildFavourate(code: String) {
        // Builds the same sorted string as getSortedChooseWords, so a saved record's wordsSort
        // matches later checks.
        var list = chosenWords.value!!
        list.sortWith(WordsNameComparatorAlt())

        val sortChooseWords = StringBuilder()
        list.forEach { item ->
            sortChooseWords.append(item.wordsName).append(":").append(item.weight).append(",")
        }

        viewModelScope.launch(Dispatchers.IO) {
            val db = AppDatabase.getInstance(AppGlobal.application)
            // Read when the coroutine runs, not when this method is called.
            val chooseWords: HashMap<String, ArrayList<PromptBuilderChooseItem>>? = favorateWordsMap.value

            db.getFavorateDao().insertRecord(
                PromptBuildFavorateRecord(
                    code = code,
                    time = java.util.Date().time.toString(),
                    jsonRecord = GsonBuilder().create().toJson(chooseWords),
                    wordsJson = favorateWordsText.value ?: "",
                    wordsSort = sortChooseWords.toString()
                )
            )
        }
    }

    fun getFavorateRecordsFromDB() {
        viewModelScope.launch(Dispatchers.IO) {
            val db = AppDatabase.getInstance(AppGlobal.application)
            var insert = db.getFavorateDao().getAll()
            favorateRecords.postValue(insert)
        }
    }

    fun deleteFavorate(promptBuildFavorateRecord: PromptBuildFavorateRecord) {
        viewModelScope.launch(Dispatchers.IO) {
            val db = AppDatabase.getInstance(AppGlobal.application)
            db.getFavorateDao().deleteRecords(promptBuildFavorateRecord)
            // Reloads after deleting so favorateRecords matches the database.
            val favorites = db.getFavorateDao().getAll()
            favorateRecords.postValue(favorites)
        }
    }

    /**
     * Applies a saved favourite: its words become the chosen words, and selectedFavorate tells the
     * screen to go back to its subject.
     */
    fun useThisFavorate(record: PromptBuildFavorateRecord) {
        val type = object : TypeToken<HashMap<String, ArrayList<PromptBuilderChooseItem>>>() {}.type
        // A jsonRecord that fails to parse yields null; the choose map is then left empty, but
        // selectedFavorate is still set.
        val words = runCatching {
            GsonBuilder().create().fromJson<HashMap<String, ArrayList<PromptBuilderChooseItem>>>(record.jsonRecord, type)
        }.getOrNull()
        chooseWordsMap.value?.clear()
        // putAll fills the existing map in place without notifying observers; the selectedFavorate
        // change is the signal, and its setValue needs the main thread.
        words?.let { chooseWordsMap.value?.putAll(it) }
        selectedFavorate.value = record
    }

    fun hasWordsFor(child: PromptBuilderSubjectChild): Boolean {
        // False when the child's group is missing or holds only unnamed items.
        return chooseWordsMap.value?.get(child.code)?.any { it.wordsName?.isNotEmpty() == true } == true
    }

    fun hasSavedWords(): Boolean {
        for (item in chooseWordsMap.value!!) {
            for (wordItem in item.value) {
                // Only named items flagged isSave count.
                if (wordItem.wordsName?.isNotEmpty() == true && wordItem.isSave == true) {
                    return true
                }
            }
        }
        return false;
    }

    fun findUserDefinedWord(child: PromptBuilderSubjectChild): PromptBuilderChooseItem? {
        // A user-defined entry is recognised by an empty code together with the userDefined flag,
        // a non-empty name and isSave.
        return chooseWordsMap.value?.get(child.code)?.find {it.code == "" && it.userDefined && it.wordsName?.isNotEmpty() == true && it.isSave}
    }

    /**
     * Places a custom word in the child's group: items with an empty code are overwritten,
     * otherwise one new item with an empty code is appended; a missing group gets a new list
     * stored under child.code.
     */
    fun addUserDefinedWord(child: PromptBuilderSubjectChild, userDefinedString: String) {
        // Desc: can only add ONE
        chooseWordsMap.value?.get(child.code)?.let {
            if (it.size > 0) {
                var update = false
                // Every item with an empty code is overwritten, so if there are several they all
                // get the same word and no new item is added.
                for (item in it) {
                    if (item.code == "") {
                        item.userDefined = true
                        item.parentCode = child.code
                        item.wordsName = userDefinedString
                        update = true
                    }
                }
                if (!update) {
                    val pbci = PromptBuilderChooseItem()
                    pbci.userDefined = true
                    pbci.parentCode = child.code
                    pbci.wordsName = userDefinedString
                    pbci.code = ""
                    it.add(pbci)
                }
            } else {
                val pbci = PromptBuilderChooseItem()
                pbci.userDefined = true
                pbci.parentCode = child.code
                pbci.wordsName = userDefinedString
                pbci.code = ""
                it.add(pbci)
            }
        } ?: kotlin.run {
            // Runs when the map has no list for this code; a null child.code stores nothing.
            val pbci = ArrayList<PromptBuilderChooseItem>()
            val pbci2 = PromptBuilderChooseItem()
            pbci2.userDefined = true
            pbci2.parentCode = child.code
            pbci2.wordsName = userDefinedString
            pbci2.code = ""
            pbci.add(pbci2)
            child.code?.let {
                chooseWordsMap.value?.set(it, pbci)
            }
        }
    }
}
