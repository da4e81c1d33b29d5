/*
 * Loads a file from the application's assets through the Context's AssetManager and returns its
 * bytes as a String. readAsset chains openAsset and readStream, then closes the stream, and
 * returns an empty string when an IOException occurs.
 */
package com.zalvinia.awllibrary_android.assets;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
	public static String readAsset(Context context, String fileName)
	{
		String content = "";
		InputStream stream;
		try {
			stream = openAsset(context, fileName);
			content = readStream(stream);
			stream .close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}
	
	public static String readStream(InputStream stream) throws IOException
	{
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		
		// Copies one byte per read call until read returns -1 at the end of the stream; toString
		// then decodes the bytes with the platform default charset.
		int next = stream.read();
		while (next != -1) {
			byteArrayOutputStream.write(next);
			next = stream.read();
		}
		return byteArrayOutputStream.toString();
	}

	public static InputStream openAsset(Context context, String fileName) throws IOException
	{
		AssetManager assets = context.getAssets();
		return  assets.open(fileName);
	}
}
