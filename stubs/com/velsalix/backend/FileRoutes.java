// Part of the backend replacement: stands in for S3, where the app uploads pictures (AWSUpload,
// UpdateBasicDetailsJob) with the AWS SDK pointed here (AWSConfig.ENDPOINT). A PUT of
// /velsalix/{folder}/{name} (the bucket, path-style, as the SDK addresses an IP endpoint) stores the file; a GET
// of the same path, the URL the app saves, serves it back.
package com.velsalix.backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

final class FileRoutes {
    static void register(BackendServer b) {
        final Map<String, byte[]> files = new HashMap<>();
        b.route("PUT", "/velsalix/{folder}/{name}", r -> {
            byte[] data = dechunk(r.bytes);
            files.put(r.url.encodedPath(), data);
            // The SDK checks the ETag against the MD5 of what it sent.
            return BackendServer.Reply.ok(new JsonObject()).header("ETag", "\"" + md5(data) + "\"");
        });
        b.route("GET", "/velsalix/{folder}/{name}", r -> {
            byte[] data = files.get(r.url.encodedPath());
            return data == null ? BackendServer.Reply.error(404, "NoSuchKey")
                    : BackendServer.Reply.bytes(data, r.param("name").endsWith(".png") ? "image/png" : "image/jpeg");
        });
    }

    /** The SDK's SigV4 uploads come "aws-chunked": "size-hex;chunk-signature=...\r\n" data "\r\n"... 0. */
    private static byte[] dechunk(byte[] in) {
        String head = new String(in, 0, Math.min(in.length, 100), StandardCharsets.ISO_8859_1);
        if (!head.matches("(?s)[0-9a-fA-F]+;chunk-signature=.*")) return in;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (true) {
            int eol = new String(in, pos, in.length - pos, StandardCharsets.ISO_8859_1).indexOf("\r\n") + pos;
            int size = Integer.parseInt(new String(in, pos, eol - pos, StandardCharsets.ISO_8859_1).split(";")[0], 16);
            if (size == 0) return out.toByteArray();
            out.write(in, eol + 2, size);
            pos = eol + 2 + size + 2;
        }
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
