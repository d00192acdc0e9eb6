/*
 * Maps MIME type strings to file extensions and splits them into main type and subtype. Everything
 * is a static companion function over one fixed lookup table and keeps no other state. isImage and
 * getExtension read a File's mimeType, while the split functions take a raw string.
 */
package app.data.prefs

import com.dorrolin.ajourdemo.dto.File

class MimeTypes {
    companion object {
        /**
         * When a MIME type is listed twice, hashMapOf keeps the later pair, so vnd.ms-excel yields
         * xlt and vnd.ms-powerpoint yields pps.
         */
        private val extensionsByMimeType = hashMapOf(
                "application/pdf" to "pdf",
                "video/3gpp" to "3gpp",
                "image/jpg" to "jpg",
                "image/jpeg" to "jpg",
                "image/png" to "png",
                "application/vnd.ms-excel" to "xls",
                "application/vnd.ms-excel" to "xlt",
                "application/ms-word" to "doc",
                "application/ms-word" to "dot",
                "application/vnd.ms-powerpoint" to "ppt",
                "application/vnd.ms-powerpoint" to "pot",
                "application/vnd.ms-powerpoint" to "pps",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" to "xlsx",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.template" to "xltx",
                "application/vnd.openxmlformats-officedocument.presentationml.template" to "potx",
                "application/vnd.openxmlformats-officedocument.presentationml.slideshow" to "ppsx",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation" to "pptx",
                "application/vnd.openxmlformats-officedocument.presentationml.slide" to "sdlx",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to "docx",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.template" to "dotx")

        // Lower-cases the receiver only; the items are compared as given
        private fun String.matchesAnyIgnoreCase(vararg items: String): Boolean {
            val lowerCase = toLowerCase()
            items.forEach { if (lowerCase == it) return true }
            return false
        }

        @JvmStatic
        fun isImage(file: File): Boolean {
            return file.mimeType.matchesAnyIgnoreCase("image/jpg", "image/jpeg", "image/png", "image/*")
        }

        @JvmStatic
        fun getMainType(mimeType: String): String {
            // For "image/png" the parts are [image, png], so index 0 gives "image"; an empty
            // string leaves no parts once trailing blanks are dropped, and indexing throws.
            val mimeTypeParts = mimeType.split("/".toRegex())
            return mimeTypeParts.dropLastWhile({ it.isEmpty() }).toTypedArray()[0]
        }

        @JvmStatic
        fun getExtension(file: File): String{
            // The lookup is exact and case-sensitive, unlike isImage, and an unknown type gives an
            // empty string.
            return extensionsByMimeType[file.mimeType] ?: "";
        }

        @JvmStatic
        fun getSubtype(mimeType: String): String {
            val mimeTypeParts = mimeType.split("/".toRegex())
            // "image/png" gives "png", but "image" or "image/" keeps one part after trailing
            // blanks are dropped, so index 1 throws.
            return mimeTypeParts.dropLastWhile({ it.isEmpty() }).toTypedArray()[1]
        }
    }

}
