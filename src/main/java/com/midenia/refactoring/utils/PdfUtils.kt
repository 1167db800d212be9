/*
 * Renders single-page PDF documents with the Android PdfDocument API, writes each one to a file
 * under the app's external files directory and returns that File. createPdf places a logo and
 * fixed text blocks, then calls drawResult to paint a ring gauge whose green and red arcs are
 * split by the score. createResultsPdf lays out a candidate's theory and hazard-perception scores
 * with pass or fail lines. Both follow the same order: start a page, draw on its canvas, finish
 * the page, write to a FileOutputStream, and close the document in a finally block. The only
 * shared state is the three constants that set the gauge's arcs and label.
 */
package com.midenia.refactoring.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.text.Layout.Alignment.ALIGN_CENTER
import android.text.Layout.Alignment.ALIGN_NORMAL
import android.text.StaticLayout
import android.text.TextPaint

import androidx.core.content.ContextCompat

import com.midenia.refactoring.data.config.Config
import com.midenia.theorytest.R
import com.midenia.theorytest.model.Test
import com.midenia.theorytest.model.TestResult
import com.midenia.theorytest.utils.Utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PdfUtils {

	/**
	 * Draws every block at a hard-coded position on one page and saves it as fileName in a tmp_pdf
	 * folder, truncating any existing file with that name. result is read as a percentage and only
	 * shapes the gauge; resultText is wrapped and centred under it. An IOException from opening or
	 * writing the file propagates, but only after the document has been closed.
	 */
	fun createPdf(ctx: Context, fileName: String, result: Int, resultText: String): File {
		// With a null source rectangle the whole bitmap is scaled into the 455 by 54 rectangle
		// below, without keeping its aspect ratio.
		val myBitmap = BitmapFactory.decodeResource(ctx.resources, R.drawable.jelly_learn_logo)

		val myPaint = Paint()
		myPaint.color = Color.BLACK
		myPaint.style = Paint.Style.FILL

		val myPdfDocument = PdfDocument()

		val pageInfo = PdfDocument.PageInfo.Builder(595, 842, 1).create()
		val page = myPdfDocument.startPage(pageInfo)

		page.canvas.drawBitmap(myBitmap, null, RectF(45f, 10f, 500f, 64f), null)

		val myTextPaint = TextPaint()
		myTextPaint.isAntiAlias = true
		myTextPaint.textSize = 20f
		myTextPaint.color = Color.BLACK
		// The width argument is the wrap width, so longer text breaks onto extra lines below the
		// translate point, and the fixed y offsets of later blocks must leave room for those
		// lines.
		var myStaticLayout = StaticLayout(
			"CIECA Conference  - Naples June 2022",
			myTextPaint, 400,
			ALIGN_NORMAL, 1.0f, 0.0f, false
		)
		// StaticLayout always draws from the canvas origin, so each block is placed by translating
		// inside a save/restore pair; restoring makes the next translate absolute instead of
		// adding to this one.
		page.canvas.save()
		page.canvas.translate(100f, 100f)
		myStaticLayout.draw(page.canvas)
		page.canvas.restore()

		// The same TextPaint is reused for all later blocks and StaticLayout measures with it, so
		// any size change has to happen before the next layout is built.
		myTextPaint.textSize = 14f
		myStaticLayout = StaticLayout(
			"Thank you for visiting the Brightpath exhibition stand at CIECA, the results of your Hazard Perception test " +
					"are below. Hazard Perception is an evidence-based solution to reducing road accidents amongst young drivers aged 18-25. ",
			myTextPaint, 500,
			ALIGN_NORMAL, 1.0f, 0.0f, false
		)
		page.canvas.save()
		page.canvas.translate(45f, 130f)
		myStaticLayout.draw(page.canvas)
		page.canvas.restore()

		myStaticLayout = StaticLayout(
			"If you would like more information on how you can quicky implement a hazard perception test specific to your" +
					" country needs to help improve the safety of all road users please contact:",
			myTextPaint, 500,
			ALIGN_NORMAL, 1.0f, 0.0f, false
		)
		page.canvas.save()
		page.canvas.translate(45f, 205f)
		myStaticLayout.draw(page.canvas)
		page.canvas.restore()

		myStaticLayout = StaticLayout(
			"Alex Morgan – Brightpath Ltd",
			myTextPaint, 500,
			ALIGN_NORMAL, 1.0f, 0.0f, false
		)
		page.canvas.save()
		page.canvas.translate(45f, 280f)
		myStaticLayout.draw(page.canvas)
		page.canvas.restore()

		myStaticLayout = StaticLayout(
			"Email :",
			myTextPaint, 100,
			ALIGN_NORMAL, 1.0f, 0.0f, false
		)
		page.canvas.save()
		page.canvas.translate(45f, 300f)
		myStaticLayout.draw(page.canvas)
		page.canvas.restore()

		// separate underlined blue paint for the e-mail link
		val myLinkPaint = TextPaint()
		myLinkPaint.isAntiAlias = true
		myLinkPaint.textSize = 14f
		myLinkPaint.color = Color.BLUE
		myLinkPaint.flags = Paint.UNDERLINE_TEXT_FLAG
		myStaticLayout = StaticLayout(
			"alex@brightpath.example",
			myLinkPaint, 300, ALIGN_NORMAL,
			1.0f, 0.0f, false
		)
		page.canvas.save()
		// x 100 puts this text to the right of the 100-wide label drawn at x 45, on the same y 300
		// row.
		page.canvas.translate(100f, 300f)
		myStaticLayout.draw(page.canvas)
		page.canvas.restore()

		myStaticLayout = StaticLayout(
			"Mobile : +44 7700900123",
			myTextPaint, 400,
			ALIGN_NORMAL, 1.0f, 0.0f, false
		)
		page.canvas.save()
		page.canvas.translate(45f, 320f)
		myStaticLayout.draw(page.canvas)
		page.canvas.restore()

		myStaticLayout = StaticLayout(
			"Created in collaboration with Northfield Software",
			myTextPaint, 400,
			ALIGN_NORMAL, 1.0f, 0.0f, false
		)
		page.canvas.save()
		page.canvas.translate(45f, 700f)
		myStaticLayout.draw(page.canvas)
		page.canvas.restore()

		// The gauge fills y 400 to 526 and its caption starts at y 550, between the contact lines
		// and the footer at y 700.
		drawResult(ctx, page.canvas, result, resultText)

		// The page must be finished before writeTo, and its canvas is not touched after this call.
		myPdfDocument.finishPage(page)
		val dir = File(ctx.getExternalFilesDir(ctx.packageName), "tmp_pdf")
		dir.mkdirs()

		val file = File(dir, fileName)
		// use closes the stream, and finally closes the PdfDocument whether or not writing throws.
		try {
			FileOutputStream(file).use { myPdfDocument.writeTo(it) }
		} finally {
			myPdfDocument.close()
		}
		return file
	}

	/**
	 * Paints a 270-degree ring centred at (290, 463) with radius 63 and a 43-wide stroke, a
	 * pointer line with a percentage and a pass label, and resultText below it. drawArc angles are
	 * in degrees clockwise from the positive x axis, so the ring starts at 135 and ends 45 degrees
	 * past a full turn, which leaves a gap at the bottom.
	 */
	private fun drawResult(context: Context, canvas: Canvas, result: Int, resultText: String) {

		val paintGreen = Paint(Paint.ANTI_ALIAS_FLAG)
		paintGreen.color = ContextCompat.getColor(context, R.color._green)
		paintGreen.style = Paint.Style.STROKE
		val paintRed = Paint(Paint.ANTI_ALIAS_FLAG)
		paintRed.color = Utils.getColor(context, R.attr.answer_wrong)
		paintRed.style = Paint.Style.STROKE
		val paintBlack = Paint(Paint.ANTI_ALIAS_FLAG)
		paintBlack.strokeWidth = 2f
		paintBlack.typeface = Typeface.createFromAsset(
			context.assets,
			"fonts/" + context.getString(R.string.Montserrat_Bold)
		)
		paintBlack.color = Color.BLACK
		val thickness = 43f
		paintGreen.strokeWidth = thickness
		paintRed.strokeWidth = thickness
		val correctOrWrong = context.getString(R.string.PASS)
		val top = 400f
		val bottom = top + 126
		val left = 227f
		val right = left + 126
		val oval = RectF()
		// Integer division truncates before the conversion to float. With result 33, green gets
		// 33*270/100 = 89 degrees from 135, red gets 67*270/100 = 180 degrees, and red starts at
		// 135+89-1 = 223, one degree inside the green arc's end.
		val angle = (result * arcAngle / 100).toFloat()
		oval.set(left, top, right, bottom)
		val redStartAngle = startAngle + angle - 1
		val redArcAngle = ((100 - result) * arcAngle / 100).toFloat()
		// A result of 100 gives a red sweep of 0, so the red arc is skipped.
		if (redArcAngle > 0) canvas.drawArc(oval, redStartAngle, redArcAngle, false, paintRed)
		// Green is drawn after red, so it covers the one-degree overlap where the two arcs meet.
		canvas.drawArc(oval, startAngle.toFloat(), angle, false, paintGreen)

		//result line
		val lineAngle = 291.0
		// The pointer angle is a constant, so the line and its labels stay in the upper right of
		// the ring whatever result is.
		val cos = Math.cos(Math.toRadians(lineAngle))
		val sin = Math.sin(Math.toRadians(lineAngle))
		val centerX = left + (right - left) / 2
		val centerY = top + (bottom - top) / 2
		// With centre (290, 463), cos ≈ 0.358 and sin ≈ -0.934. The line runs from radius 42, just
		// outside the ring's inner edge at 63 - 21.5 = 41.5, out to 63 + 34.4 = 97.4, which is
		// about (305, 424) to (325, 372).
		val x0 = centerX + 42 * cos
		val y0 = centerY + 42 * sin
		val x1 = centerX + (63 + thickness * 0.8f) * cos
		val y1 = centerY + (63 + thickness * 0.8f) * sin
		canvas.drawLine(x0.toFloat(), y0.toFloat(), x1.toFloat(), y1.toFloat(), paintBlack)
		val percentTextSize = 16f
		paintBlack.textSize = percentTextSize
		// Both labels start 7 px to the right of the line's outer end, and the second label sits
		// one percentTextSize lower.
		canvas.drawText("$correctPercent%", x1.toFloat() + 7, y1.toFloat(), paintBlack)
		paintBlack.textSize = 14f
		canvas.drawText(correctOrWrong, x1.toFloat() + 7, y1.toFloat() + percentTextSize, paintBlack)

		val textPaint = TextPaint()
		textPaint.isAntiAlias = true
		textPaint.textSize = 16f
		textPaint.color = Color.BLACK
		// A 200-wide centred layout starting at x 190 puts the text's centre at x 290, the same as
		// the ring's centre.
		val myStaticLayout = StaticLayout(
			resultText,
			textPaint, 200,
			ALIGN_CENTER, 1.0f, 0.0f, false
		)
		canvas.save()
		canvas.translate(190f, 550f)
		myStaticLayout.draw(canvas)
		canvas.restore()
	}

	/**
	 * correctPercent is the number printed in the label, arcAngle is the ring's full sweep and
	 * startAngle is where both arcs begin.
	 */
	private const val correctPercent = 58
	private const val arcAngle = 270
	private const val startAngle = 135

	/**
	 * Builds a one-page results sheet and writes it as fileName in a tmp_results folder,
	 * overwriting any file of that name. The overall PASS needs both mockResult.isPassed and an
	 * HPT total at or above config.hptPassMark; for example, a total of 44 against a pass mark of
	 * 44 passes. The document is closed in finally even when writing throws.
	 */
	@Throws(IOException::class)
	fun createResultsPdf(ctx: Context, fileName: String, theoryTest: Test, mockResult: TestResult,
	                     hptTest: com.midenia.hpt.Test, password: String, config: Config): File {

		val dir = File(ctx.getExternalFilesDir(ctx.packageName), "tmp_results")
		dir.mkdirs()

		val hptPassed = hptTest.totalMark() >= config.hptPassMark
		val mockPassed = mockResult.isPassed
		val file = File(dir, fileName)
		val myPdfDocument = PdfDocument()
		val pageInfo = PdfDocument.PageInfo.Builder(595, 842, 1).create()
		val page = myPdfDocument.startPage(pageInfo)
		val boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
		val normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
		val myTextPaint = TextPaint()
		myTextPaint.isAntiAlias = true
		myTextPaint.textSize = 20f
		myTextPaint.color = Color.BLACK

		var myStaticLayout = StaticLayout(
			"Candidate", myTextPaint, 500,
			ALIGN_NORMAL, 1.0f, 0.0f, false
		)

		// candidate
		val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
		// Both formats read the same Date, so the printed date and time agree. "hh:mm a" gives
		// 12-hour time with a locale-dependent marker.
		val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
		val currentDate = Date()
		myTextPaint.typeface = boldTypeface
		page.canvas.save()
		page.canvas.translate(45f, 50f)
		myStaticLayout.draw(page.canvas)
		page.canvas.restore()

		// Each \n starts a new line inside one layout, so these three lines stack below y 80.
		var text = "Password: $password\nDate: ${dateFormat.format(currentDate)}\nTime completed: ${timeFormat.format(currentDate)}"

		myTextPaint.typeface = normalTypeface
		myStaticLayout = StaticLayout(
			text, myTextPaint, 500,
			ALIGN_NORMAL, 1.0f, 0.0f, false
		)
		page.canvas.save()
		page.canvas.translate(45f, 80f)
		myStaticLayout.draw(page.canvas)
		page.canvas.restore()

		// Overall result
		text = "Overall result\n" + if (hptPassed && mockPassed) "PASS" else "FAIL"
		myTextPaint.typeface = boldTypeface
		myStaticLayout = StaticLayout(
			text, myTextPaint, 500,
			ALIGN_NORMAL, 1.0f, 0.0f, false
		)
		page.canvas.save()
		page.canvas.translate(45f, 170f)
		myStaticLayout.draw(page.canvas)
		page.canvas.restore()

		// Theory
		myTextPaint.typeface = boldTypeface

		myStaticLayout = StaticLayout(
			"Theory", myTextPaint, 500,
			ALIGN_NORMAL, 1.0f, 0.0f, false
		)

		page.canvas.save()
		page.canvas.translate(45f, 240f)
		myStaticLayout.draw(page.canvas)
		page.canvas.restore()


		text =
			"${mockResult.numberOfCorrectAnswers}/${mockResult.totalNumberOfQuestions} questions correct\n" +
					"Pass mark ${config.mockPassMark}/${mockResult.totalNumberOfQuestions}"


		myTextPaint.typeface = normalTypeface
		myStaticLayout = StaticLayout(
			text, myTextPaint, 500,
			ALIGN_NORMAL, 1.0f, 0.0f, false
		)

		page.canvas.save()
		page.canvas.translate(45f, 270f)
		myStaticLayout.draw(page.canvas)
		page.canvas.restore()

		text = if (mockResult.isPassed) "PASS" else "FAIL"
		myTextPaint.typeface = boldTypeface

		myStaticLayout = StaticLayout(
			text, myTextPaint, 500,
			ALIGN_NORMAL, 1.0f, 0.0f, false
		)
		page.canvas.save()
		page.canvas.translate(45f, 320f)
		myStaticLayout.draw(page.canvas)
		page.canvas.restore()

		// hazard perception
		myTextPaint.typeface = boldTypeface

		myStaticLayout = StaticLayout(
			"Hazard perception", myTextPaint, 500,
			ALIGN_NORMAL, 1.0f, 0.0f, false
		)

		page.canvas.save()
		page.canvas.translate(45f, 380f)
		myStaticLayout.draw(page.canvas)
		page.canvas.restore()

		text =
			"${hptTest.totalMark()}/${hptTest.possibleMark()} points\n" +
					"Pass mark ${config.hptPassMark}/${hptTest.possibleMark()}\n"


		myTextPaint.typeface = normalTypeface
		myStaticLayout = StaticLayout(
			text, myTextPaint, 500,
			ALIGN_NORMAL, 1.0f, 0.0f, false
		)

		page.canvas.save()
		page.canvas.translate(45f, 405f)
		myStaticLayout.draw(page.canvas)
		page.canvas.restore()

		text = if (hptPassed) "PASS" else "FAIL"
		myTextPaint.typeface = boldTypeface

		myStaticLayout = StaticLayout(
			text, myTextPaint, 500,
			ALIGN_NORMAL, 1.0f, 0.0f, false
		)
		page.canvas.save()
		page.canvas.translate(45f, 455f)
		myStaticLayout.draw(page.canvas)
		page.canvas.restore()

		// Results
		val resultStr = hptTest.results.mapIndexed { idx, it ->
			"Video ${idx + 1}: ${it.totalMark}/${it.possibleMark}" +
					if (it.cheatingType == 0) "" else " (response unacceptable)"
		}.joinToString("\n")
		// resultStr has one line per HPT result, numbered from 1, with a suffix when cheatingType
		// is non-zero; for example, "Video 2: 3/5 (response unacceptable)". With no results the
		// string is empty and nothing is drawn. The list grows downward from y 480 on the single
		// page.
		myTextPaint.typeface = normalTypeface
		myStaticLayout = StaticLayout(
			resultStr, myTextPaint, 500,
			ALIGN_NORMAL, 1.0f, 0.0f, false
		)

		page.canvas.save()
		page.canvas.translate(45f, 480f)
		myStaticLayout.draw(page.canvas)
		page.canvas.restore()

		// finishPage has to come before writeTo, and no drawing follows it.
		myPdfDocument.finishPage(page)
		try {
			FileOutputStream(file).use { myPdfDocument.writeTo(it) }
		} finally {
			myPdfDocument.close()
		}

		return file
	}
}
