package com.midenia.refactoring.presentation.main.highway.page.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One page of the book: its place (paragraph, section, page index in the section) and an
 * optional anchor to jump to once it is shown.
 */
data class PageModel(
    val paragraph: Int,
    val section: Int,
    val page: Int,
    val anchor: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(paragraph)
        dest.writeInt(section)
        dest.writeInt(page)
        dest.writeString(anchor)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PageModel> {
        override fun createFromParcel(source: Parcel): PageModel =
            PageModel(source.readInt(), source.readInt(), source.readInt(), source.readString())

        override fun newArray(size: Int): Array<PageModel?> = arrayOfNulls(size)
    }
}
