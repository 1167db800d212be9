/*
 * Keeps a score per question id for case studies in an in-memory map. The map is filled lazily
 * from a preferences string that holds a JSON array of objects with id and result fields. Either
 * public method loads the map on first use. putResults then overwrites the entries and writes the
 * whole array back.
 */
package com.midenia.refactoring.data.case_studies

import com.midenia.refactoring.data.preferences.Preferences
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CaseStudiesStatisticsImpl(private val preferences: Preferences) : CaseStudiesStatistics {
    private val prefsKey = "caseStudiesStatisticsKey"
    private val prefsGroup = "caseStudiesStatisticsGroup"

    private var statisticsMap: MutableMap<String, Int>? = null

    override fun putResults(results: Map<String, Boolean>) {
        if (statisticsMap == null) {
            statisticsMap = loadStatistics()
        }
        results.forEach {
            // A correct answer stores 1 and a wrong one stores -1, replacing any earlier result
            // for the same id, while getResult returns 0 for ids never stored.
            statisticsMap?.put(it.key, if (it.value) 1 else -1)
        }
        saveCaseStudiesStats()
    }

    override fun getResult(questionId: String): Int {
        if (statisticsMap == null) {
            statisticsMap = loadStatistics()
        }
        return statisticsMap?.get(questionId) ?: 0
    }

    //Map<QuestionId, Result>
    private fun loadStatistics(): MutableMap<String, Int> {
        val result = preferences.stringValue(prefsGroup, prefsKey, "")
        val map = hashMapOf<String, Int>()
        if (result.isNotEmpty()) {
            try {
                // If the stored string fails to parse, the map keeps only the entries read before
                // the error, possibly none.
                with(JSONArray(result)) {
                    (0 until length()).forEach {
                        val caseStats = getJSONObject(it)
                        map.put(caseStats.getString("id"), caseStats.getInt("result"))
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return map
    }

    private fun saveCaseStudiesStats() {
        val statisticsMap = statisticsMap ?: return
        val arrayJson = JSONArray()
        statisticsMap.forEach {
            val itemJson = JSONObject()
            try {
                itemJson.put("id", it.key)
                itemJson.put("result", it.value)
                arrayJson.put(itemJson)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        preferences.changeValue(prefsGroup, prefsKey, arrayJson.toString())
    }

}
