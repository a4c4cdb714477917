/*
 * Holds the display attributes of a content item; a Moshi-generated adapter fills it from JSON,
 * and Android components pass it to each other as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel are a pair, and each must read exactly the sequence of values the other
 * writes. Nullable nested objects and lists are preceded by a 0/1 presence flag, lists also carry
 * their size, and nested types use their own writeToParcel and CREATOR. Any change to field order
 * or encoding has to be made on both sides at once. The companion also provides formatImageUrl,
 * which puts a width into an image URL.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Every property except startTimestamp has a default, so the generated adapter can build an
 * instance when keys are absent; startTimestamp must always be passed. showHeadlineIcon is
 * nullable but defaults to false, so it is null only when set to null explicitly.
 */
@JsonClass(generateAdapter = true)
data class ContentDisplay(
    val castCrew: List<CastCrew>? = null,
    val colourThemes: ColourThemes? = null,
    val editorialLabel: String? = null,
    val images: Images? = null,
    val resolution: String? = null,
    val infoLine: List<InfoLine>? = null,
    val synopsis: String? = null,
    val headline: String? = null,
    val headlineTag: String? = null,
    val showHeadlineIcon: Boolean? = false,
    val resume: Resume? = null,
    val tagLabel: TagLabel? = null,
    val tagLine: String? = null,
    val tags: List<String>? = null,
    val title: Title? = null,
    val type: String? = null,
    val overlay: String? = null,
    val startTimestamp: String?,
    val shouldDisplayUpsell: Boolean = false
) : Parcelable {
  override fun describeContents() = 0
  override fun writeToParcel(out: Parcel, flags: Int) {
    // A list is written as flag 1, then its size, then each element's own parcel data. For
    // example, two cast members write 1, then 2, then both entries. A null list writes only 0.
    if (castCrew == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(castCrew.size)
      castCrew.forEach {
        it.writeToParcel(out, flags)
      }
    }
    if (colourThemes == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      colourThemes.writeToParcel(out, flags)
    }
    // writeString encodes null by itself, so plain String fields need no presence flag.
    out.writeString(editorialLabel)
    if (images == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      images.writeToParcel(out, flags)
    }
    out.writeString(resolution)
    if (infoLine == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(infoLine.size)
      infoLine.forEach {
        it.writeToParcel(out, flags)
      }
    }
    out.writeString(synopsis)
    out.writeString(headline)
    out.writeString(headlineTag)
    // When present, this nullable Boolean takes two ints: flag 1, then 1 or 0. That way null,
    // false and true come back distinct, written as 0, then 1 0, then 1 1.
    if (showHeadlineIcon == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (showHeadlineIcon) 1 else 0)
    }
    if (resume == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      resume.writeToParcel(out, flags)
    }
    if (tagLabel == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      tagLabel.writeToParcel(out, flags)
    }
    out.writeString(tagLine)
    // writeStringList records a null list in its own way, and createStringArrayList reads that
    // back as null.
    out.writeStringList(tags)
    if (title == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      title.writeToParcel(out, flags)
    }
    out.writeString(type)
    out.writeString(overlay)
    out.writeString(startTimestamp)
    // This Boolean is non-null, so no flag is written, only 1 or 0.
    out.writeInt(if (shouldDisplayUpsell) 1 else 0)
  }

  companion object {
    /**
     * Android looks up this static field by name when it unparcels, which is why it must be a JVM
     * field.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ContentDisplay> = object : Parcelable.Creator<ContentDisplay> {
      override fun createFromParcel(parcel: Parcel): ContentDisplay {
        // Values are read in exactly the order writeToParcel writes them. The leading int is the
        // presence flag, and 0 means the list was null.
        val castCrew = if (parcel.readInt() == 0) {
          null
        } else {
          // The size read here preallocates the list and sets how many elements the loop reads.
          val size = parcel.readInt()
          ArrayList<CastCrew>(size).apply {
            repeat(size) {
              add(CastCrew.CREATOR.createFromParcel(parcel))
            }
          }
        }
        val colourThemes = if (parcel.readInt() == 0) {
          null
        } else {
          ColourThemes.CREATOR.createFromParcel(parcel)
        }
        val editorialLabel = parcel.readString()
        val images = if (parcel.readInt() == 0) {
          null
        } else {
          Images.CREATOR.createFromParcel(parcel)
        }
        val resolution = parcel.readString()
        val infoLine = if (parcel.readInt() == 0) {
          null
        } else {
          val size = parcel.readInt()
          ArrayList<InfoLine>(size).apply {
            repeat(size) {
              add(InfoLine.CREATOR.createFromParcel(parcel))
            }
          }
        }
        val synopsis = parcel.readString()
        val headline = parcel.readString()
        val headlineTag = parcel.readString()
        val showHeadlineIcon = if (parcel.readInt() == 0) {
          null
        } else {
          // Any non-zero value reads as true.
          parcel.readInt() != 0
        }
        val resume = if (parcel.readInt() == 0) {
          null
        } else {
          Resume.CREATOR.createFromParcel(parcel)
        }
        val tagLabel = if (parcel.readInt() == 0) {
          null
        } else {
          TagLabel.CREATOR.createFromParcel(parcel)
        }
        val tagLine = parcel.readString()
        val tags = parcel.createStringArrayList()
        val title = if (parcel.readInt() == 0) {
          null
        } else {
          Title.CREATOR.createFromParcel(parcel)
        }
        val type = parcel.readString()
        val overlay = parcel.readString()
        val startTimestamp = parcel.readString()
        val shouldDisplayUpsell = parcel.readInt() != 0
        // These arguments are positional, so their order must match the constructor's parameter
        // order.
        return ContentDisplay(
            castCrew,
            colourThemes,
            editorialLabel,
            images,
            resolution,
            infoLine,
            synopsis,
            headline,
            headlineTag,
            showHeadlineIcon,
            resume,
            tagLabel,
            tagLine,
            tags,
            title,
            type,
            overlay,
            startTimestamp,
            shouldDisplayUpsell
        )
      }

      override fun newArray(size: Int): Array<ContentDisplay?> = arrayOfNulls(size)
    }

    /**
     * Returns imageUrl unchanged unless it contains {WIDTH}. Otherwise it replaces each occurrence
     * of the literal text ${WIDTH} with width in decimal; for example, width 320 puts "320" in
     * that place.
     */
    fun formatImageUrl(
        width: Int,
        imageUrl: String
    ): String = if (imageUrl.contains("{WIDTH}")) imageUrl.replace("\${WIDTH}", "$width") else imageUrl
  }
}
