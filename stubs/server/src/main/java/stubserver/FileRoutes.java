package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's own backend (not the real one): file storage in the manner of Qiniu.
 * file/token gives an upload token signed with data.json "qiniu" {access_key, secret_key, bucket}
 * and the address files are read back from (qiniuUrl, which the app prefixes with "http://"). The
 * Qiniu SDK's form upload (POST / with token, key, file) checks the token and keeps the file in
 * "files" {key, hash, mime, size, created_at, data (base64)}; GET /files/{key} serves it.
 * qiniuUrl names this server as the request reached it. The pictures data.json names
 * ({server}/images/...) have no art here: each is the one placeholder, stubserver/placeholder.png;
 * each audio or video ({server}/media/...) is one second of silence, stubserver/placeholder.mp3 or
 * .mp4. The exam sign-up forms the data names ({server}/files/...docx) ship in stubserver/files/.
 */
final class FileRoutes {

    private static final int BLOCK = 4 * 1024 * 1024;

    private FileRoutes() {
    }

    static void register(Router router, State state) {
        // 七牛上传凭证：QiNiuYunTokenBean {token, qiniuUrl}
        router.get("/api/file/token", r -> {
            if (r.user() == null) {
                return Reply.needLogin();
            }
            JsonObject qiniu = state.object("qiniu");
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", Pages.str(qiniu, "bucket"));
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            String encoded = base64(policy.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject data = new JsonObject();
            data.addProperty("token", Pages.str(qiniu, "access_key") + ":" + sign(qiniu, encoded) + ":" + encoded);
            data.addProperty("qiniuUrl", r.host() + "/files");
            return Reply.ok("获取成功", data);
        });

        // 表单上传（七牛 SDK）：token、key、file；回 {"key", "hash"}
        router.post("/", r -> {
            String wrong = checkToken(state.object("qiniu"), r.param("token"));
            if (wrong != null) {
                return qiniuError(401, wrong);
            }
            Request.Part file = r.file("file");
            if (file == null || file.bytes.length == 0) {
                return qiniuError(400, "file is empty");
            }
            String hash = etag(file.bytes);
            String key = Pages.given(r.param("key")) ? r.param("key") : hash;
            JsonObject stored = state.find("files", "key", key);
            if (stored != null) {
                state.list("files").remove(stored);
            }
            JsonObject f = new JsonObject();
            f.addProperty("key", key);
            f.addProperty("hash", hash);
            f.addProperty("mime", file.contentType == null ? "application/octet-stream" : file.contentType);
            f.addProperty("size", file.bytes.length);
            f.addProperty("created_at", Courses.now());
            f.addProperty("data", Base64.getEncoder().encodeToString(file.bytes));
            state.list("files").add(f);
            JsonObject body = new JsonObject();
            body.addProperty("key", key);
            body.addProperty("hash", hash);
            return new Reply(200, "application/json", body.toString());
        });

        // 取回上传的文件
        router.get("/files/{key}", r -> {
            JsonObject f = state.find("files", "key", r.param("key"));
            if (f == null) {
                // 数据里的报名表：stubserver/files/ 下的文件
                byte[] form = resource("/stubserver/files/" + r.param("key"));
                return form == null ? qiniuError(404, "no such file or directory")
                        : bytes("application/vnd.openxmlformats-officedocument.wordprocessingml.document", form);
            }
            return bytes(Pages.str(f, "mime"), Base64.getDecoder().decode(Pages.str(f, "data")));
        });

        // 数据里的图片：同一张占位图
        router.get("/images/{name}", r -> bytes("image/png", placeholder()));
        router.get("/images/{dir}/{name}", r -> bytes("image/png", placeholder()));
        // 数据里的音频、视频：同一段一秒的静音占位
        router.get("/media/{dir}/{name}", r -> r.param("name").endsWith(".mp3")
                ? bytes("audio/mpeg", resource("/stubserver/placeholder.mp3"))
                : bytes("video/mp4", resource("/stubserver/placeholder.mp4")));
    }

    private static byte[] placeholder() {
        return resource("/stubserver/placeholder.png");
    }

    /**
     * A file shipped beside data.json, or null.
     */
    private static byte[] resource(String path) {
        try (InputStream in = FileRoutes.class.getResourceAsStream(path)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * null for a token this server signed that has not run out, else Qiniu's error text.
     */
    private static String checkToken(JsonObject qiniu, String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !parts[0].equals(Pages.str(qiniu, "access_key")) || !parts[1].equals(sign(qiniu, parts[2]))) {
            return "bad token";
        }
        JsonObject policy;
        try {
            policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return "bad token";
        }
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return "expired token";
        }
        return null;
    }

    private static String sign(JsonObject qiniu, String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(Pages.str(qiniu, "secret_key").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return base64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Qiniu's etag: SHA-1 of the content (of each 4 MB block's SHA-1 for larger files).
     */
    private static String etag(byte[] data) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] out = new byte[21];
            if (data.length <= BLOCK) {
                out[0] = 0x16;
                System.arraycopy(sha1.digest(data), 0, out, 1, 20);
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int at = 0; at < data.length; at += BLOCK) {
                    all.update(sha1.digest(Arrays.copyOfRange(data, at, Math.min(data.length, at + BLOCK))));
                }
                out[0] = (byte) 0x96;
                System.arraycopy(all.digest(), 0, out, 1, 20);
            }
            return base64(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    private static Reply qiniuError(int status, String error) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        return new Reply(status, "application/json", body.toString());
    }

    private static Reply bytes(String contentType, byte[] content) {
        return new Reply(200, contentType, content);
    }
}
