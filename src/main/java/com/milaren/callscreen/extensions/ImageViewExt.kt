/*
 * Extension helpers that load images into an ImageView through Glide from assets, Base64 text,
 * bitmaps or drawable resources, and encode a Bitmap as Base64 text. Each loader wraps the Glide
 * request in try/catch and only logs the error, so a failure while building the request leaves the
 * view unchanged instead of throwing.
 */
package com.milaren.callscreen.extensions

import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.io.ByteArrayOutputStream

fun ImageView.loadFromAssetResource(resourceName: String)
{
    try {
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        val uri = Uri.parse("file:///android_asset/${resourceName}")
        Glide.with(this.context)
            .load(uri)
            .optionalCenterCrop()
            .apply(options).into(this)
    } catch (e: Exception) {
        Log.e("ImageView", "loadImageFromResourceId $e")
    }
}
fun ImageView.loadImageFromBase64(base64:String?)
{
    try {
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Base64.decode throws IllegalArgumentException on malformed text; the catch below turns
        // that into a log line.
        Glide.with(this.context).load(Base64.decode(base64, Base64.NO_WRAP))
            .apply(options)
            .into(this)
    } catch (e: Exception){
        Log.e("ImageView", "loadImageFromResource $e")
    }
}

fun ImageView.loadImageFromBitMap(bitmap: Bitmap)
{
    try {
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(this.context).load(bitmap)
            .apply(options)
            .into(this)
    } catch (e: Exception){
        Log.e("ImageView", "loadImageFromResource $e")
    }
}


fun ImageView.loadImageFromResourceId(resID: Int)
{
    try {
        Glide.with(this.context).load(resID)
            .into(this)
    } catch (e: Exception) {
        Log.e("ImageView", "loadImageFromResourceId $e")
    }
}

fun ImageView.loadImageFromResourceName(resourceName: String)
{
    try {
        // getIdentifier resolves the name at runtime and returns 0 when no drawable has that name;
        // that 0 is passed to Glide unchanged.
        val drawableId = this.resources.getIdentifier(resourceName, "drawable", this.context.packageName)
        Glide.with(this.context).load(drawableId)
            .into(this)
    } catch (e: Exception){
        Log.e("ImageView", "loadImageFromResourceId $e")
    }
}

fun Bitmap.toBase64String(): String {
    val byteArrayOutputStream = ByteArrayOutputStream()
    // JPEG quality 10 out of 100 keeps the string short but loses detail, and JPEG drops any
    // transparency.
    compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream)
    val byteArray = byteArrayOutputStream.toByteArray()
    // DEFAULT breaks the output into lines of at most 76 characters.
    return Base64.encodeToString(byteArray, Base64.DEFAULT)
}
