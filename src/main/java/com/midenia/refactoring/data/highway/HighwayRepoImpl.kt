/*
 * Decrypts a bundled asset into a list of paragraphs and indexes it in a map from encoded titles
 * to rules, which rule lookups and text search both read. Both Singles are cached, so the asset is
 * parsed once, on the io scheduler, with results delivered on the main thread.
 */
package com.midenia.refactoring.data.highway

import android.content.Context

import com.midenia.refactoring.data.highway.model.Paragraph
import com.midenia.refactoring.data.highway.model.Rule
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HighwayRepoImpl(context: Context) : HighwayRepo {
    private val encoded = "highway/encoded"
    private val loadSingle = loadParagraphs(context)

    // Indexes every page, section and paragraph by its encoded title
    private val rules = loadSingle.map { par ->
        par.flatMap { (paragraphNumber, paragraphTitle, sections) ->
            sections.flatMap { (sectionTitle, sectionNumber, pages) ->
                pages.mapIndexed { index, page -> index to page }.map { (subSectionNumber, page) ->
                    encodePageTitle(page.shortTitle) to Rule(
                        paragraphNumber,
                        sectionNumber,
                        subSectionNumber,
                        page
                    )
                } + (encodeParagraphTitle(sectionTitle) to Rule(
                    paragraphNumber,
                    sectionNumber,
                    0,
                    pages[0]
                ))
            } + (encodeParagraphTitle(paragraphTitle) to Rule(
                paragraphNumber,
                0,
                0,
                sections[0].pages[0]
            ))
        }.toMap()
    }.cache()

    override fun paragraphs() = loadSingle
    override fun rule(ruleTitle: String) = rules.flatMap {
        // Keys hold no hyphens, so they are stripped here; the caller must already pass lowercase
        // text, e.g. give-way matches the key giveway.
        val title = ruleTitle.replace("-", "")
        if (it.containsKey(title)) {
            Single.just(it[title]!!)
        } else {
            Single.error(RuntimeException("Rule not found"))
        }
    }


    /**
     * A read or parse failure yields an empty list, so rule lookups then fail with Rule not found
     * and searches return nothing.
     */
    private fun loadParagraphs(context: Context) = Single.defer {
        val file = context.assets.open(encoded)
        val bytes = ByteArray(file.available())
        file.read(bytes)
        file.close()
        val decrypted = Encryption.decrypt(bytes)
        val type = object : TypeToken<List<Paragraph>>() {}.type
        Single.just(Gson().fromJson<List<Paragraph>>(decrypted, type))
    }.onErrorReturnItem(emptyList()).cache().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private fun encodePageTitle(title: String): String {
        return title.lowercase().replace(" ", "")
    }

    private fun encodeParagraphTitle(title: String): String {
        return title.lowercase()
            .replace(",", "")
            .replace(".", "")
            .replace("(", "")
            .replace(")", "")
            .replace(" ", "")
    }

    override fun search(text: String): Single<List<Rule>> {
        if (text.isEmpty()) {
            return Single.just(listOf())
        }
        // Matching ignores case; a section's first page can be returned more than once, once for
        // each entry pointing at it.
        return rules.map { rs ->
            rs.values.toList().filter { it.page.noHtml.contains(text, true) }
        }
    }
}
