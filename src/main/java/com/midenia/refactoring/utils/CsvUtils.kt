/*
 * Writes test results to CSV files in a tmp_results folder under the app's external files
 * directory and returns the file. One method handles theory tests with one row per question
 * result, and the other handles hazard perception tests with one row per video result. Each file
 * opens with a quoted header line, followed by unquoted rows whose fields are separated by a comma
 * and space. An existing file with the same name is overwritten.
 */
package com.midenia.refactoring.utils

import android.content.Context
import com.midenia.theorytest.model.Test
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CsvUtils {

    /**
     * Maps answer indexes 0 to 3 onto letters; any other index throws while the row is built.
     */
    val answers = listOf("A", "B", "C", "D")

    fun createCsvTheoryResult(ctx: Context, fileName: String, test: Test): File {
        val dir = File(ctx.getExternalFilesDir(ctx.packageName), "tmp_results")
        dir.mkdirs()
        val file = File(dir, fileName)

        val dateFormatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        // The hh and a pattern gives a 12-hour clock, for example 02:15 PM.
        val timeFormatter = SimpleDateFormat("hh:mm a", Locale.getDefault())

        file.bufferedWriter().use { out ->
            out.write("\"Question ID\", \"Answer (A-D)\", \"Correct (Y/N)\", \"Date answered\", \"Time answered\"")
            out.newLine()
            test.questionResults.forEach {
                // A timeAnswered of zero or less leaves both the date and time columns empty.
                val date = if (it.timeAnswered > 0) Date(it.timeAnswered) else null
                // Chosen answer indexes are concatenated, so [1, 3] becomes BD; any positive
                // result counts as Y.
                val result = "${it.identifier}, ${it.answers.map { a -> answers[a] }.joinToString("")}, ${if (it.result > 0) "Y" else "N"}, ${
                    date?.run { dateFormatter.format(date) } ?: ""
                }, ${date?.run { timeFormatter.format(date) } ?: ""}"
                out.write(result)
                out.newLine()
            }
            out.flush()
        }

        return file
    }

    fun createCsvHptResult(ctx: Context, fileName: String, hptTest: com.midenia.hpt.Test): File {
        val dir = File(ctx.getExternalFilesDir(ctx.packageName), "tmp_results")
        dir.mkdirs()
        val file = File(dir, fileName)

        val dateFormatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val timeFormatter = SimpleDateFormat("hh:mm a", Locale.getDefault())

        file.bufferedWriter().use { out ->
            out.write("\"Video ID\", \"Hazard 1 Score\", \"Hazard 2 Score\", \"Click timings\", \"Date watched\", \"Time answered\"")
            out.newLine()
            hptTest.results.forEach {
                val date = Date(it.timeWatched)
                // A non-zero cheatingType puts cheat in both hazard columns; otherwise a missing
                // mark leaves that field empty. Clicks are joined with colons, so [1200, 3400]
                // becomes 1200:3400.
                val result =
                    "${it.name}, ${if (it.cheatingType != 0) "cheat" else it.marks.getOrNull(0) ?: ""}, ${if (it.cheatingType != 0) "cheat" else it.marks.getOrNull(1) ?: ""}, ${it.clicks.joinToString(":")}, ${
                        dateFormatter.format(date)
                    }, ${timeFormatter.format(date)}"
                out.write(result)
                out.newLine()
            }
            out.flush()
        }

        return file
    }
}
