/*
 * Builds a full image address. A null or blank input gives an empty string. Anything starting with
 * "http" is returned unchanged. Any other path gets IMG_HOST put in front, joined by exactly one
 * slash.
 */
package cn.veldevia.yuyue.utils

class ImageHostUtil {
    companion object {
        private const val IMG_HOST = "https://static.assets.example";
        fun getImageURL(url: String?): String? {
            var imageUrl: String? = url
            if (imageUrl == null || imageUrl.isBlank()) {
                imageUrl = "";
            } else if (!imageUrl.startsWith("http")) {
                // "img/a.png" and "/img/a.png" both give IMG_HOST followed by "/img/a.png".
                if (imageUrl.startsWith("/")) {
                    imageUrl = IMG_HOST + imageUrl;
                } else {
                    imageUrl = IMG_HOST + "/" + imageUrl;
                }
            }
            return imageUrl;
        }
    }
}
