/*
 * Uploads local files to the server as multipart/form-data POST bodies and fetches files and
 * images back. uploadFile and uploadExcel open a FileInputStream and pass it to the private
 * upload, which writes a "file" part holding the stream's bytes, then an "entity" part, then the
 * closing boundary, and reads the reply text through UnpaConnection.getResponse. uploadFile parses
 * that reply with Jackson for its "uuid" field, while uploadExcel only checks that it is
 * non-empty. Downloads go through UnpaConnection or AbstractUnpaConnection instead. setMultiPart
 * writes a similar body, with many files and a JSON entity, onto a connection the caller supplies.
 */
package me.velmevex.library.network.manager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.def.JobDef;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.network.UnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.sns.file.request.type.RequestFileDownload;
import me.velmevex.library.utils.LogManager;
import me.velmevex.library.utils.QueryString;
import me.velmevex.library.utils.TextUtils;

public class FileManager {
    private static final String TAG = FileManager.class.getSimpleName();

    /**
     * Created lazily on the first getInstance call and reused for every later call.
     */
    private static FileManager instance;

    /**
     * Absolute upload URL, built once when the class loads from JobDef.END_POINT.
     */
    private static final String fileendpoint = String.format("%s/files", JobDef.END_POINT);
    /**
     * Each part opens with "--" plus the boundary plus CRLF, and the body ends with "--" plus the
     * boundary plus "--".
     */
    private static final String twoHyphens = "--";
    private static final String lineEnd = "\r\n";

    public static FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    private FileManager() {
    }
    //===========================================================
    // Public Methods
    //===========================================================
    public String getImageUrl(String fileUuid) {
        // Only fills the uuid into the JobDef format string; no request is made.
        return String.format(JobDef.IMAGE_FILE_DOWNLOAD_URL_FORMAT, fileUuid);
    }

    public InputStream downloadImage(String fileUuid) {
        // Requests the same URL that getImageUrl builds and returns the stream UnpaConnection
        // gives back.
        return UnpaConnection.downloadImage(String.format(JobDef.IMAGE_FILE_DOWNLOAD_URL_FORMAT, fileUuid));
    }

    /**
     * Yields null when the file cannot be opened, when upload returns null or empty text, or when
     * the JSON has no "uuid" field; any exception is logged and also ends in null.
     */
    public String uploadFile(String filePath, String fileName) {
        try {
            FileInputStream fis = new FileInputStream(filePath);
            String response = upload(fileendpoint, fileName, fis);
            if (TextUtils.isEmpty(response)) return null;
            ObjectMapper objectMapper = new ObjectMapper();
            JsonNode jsonNode = objectMapper.readTree(response);
            if (jsonNode.has("uuid")) {
                return jsonNode.get("uuid").asText();
            }
        } catch (Exception e) {
            LogManager.debugErrorHandling(TAG, "uploadFile", "", e);
        }
        return null;
    }

    /**
     * Sends the path as the "path" query parameter to GET /files. This is a relative path handed
     * to AbstractUnpaConnection, unlike uploads, which use the absolute fileendpoint. Network,
     * token and HTTP status exceptions propagate to the caller.
     */
    public File download(Token token, String path) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException {
        Map<RequestFileDownload, Object> params = new HashMap<>();
        params.put(RequestFileDownload.path, path);
        String query = QueryString.fromMap(params);
        AbstractUnpaConnection connection = AbstractUnpaConnection.getInstance();
        return connection.download(AbstractSecurity.HttpMethodName.GET, String.format("/files"), query, null, token);
    }

    /**
     * Posts to the categories endpoint with no file name, so the part's filename is sent as
     * "null". It returns true only for a non-empty reply and false on any logged exception.
     */
    public Boolean uploadExcel(String filePath) {
        try {
            FileInputStream fis = new FileInputStream(filePath);
            String res = upload(String.format("%s/categories", JobDef.END_POINT), null, fis);
            if (!TextUtils.isEmpty(res)) return true;
        } catch (Exception e) {
            LogManager.debugErrorHandling(TAG, " uploadExcel\t", "", e);
        }
        return false;
    }

    /**
     * Passes a null name, so the multipart filename becomes the literal "null".
     */
    public String uploadFile(String filePath) {
        return uploadFile(filePath, null);
    }

    //=========================================================
    // Private Methods
    //=========================================================
    private String upload(String endpoint, String fileName, InputStream is) {
        // Declared outside the try so the whole request setup shares them; closing and
        // disconnecting happen only after a successful read.
        HttpURLConnection connection = null;
        DataOutputStream dos = null;
        // Built from the current time in milliseconds wrapped in asterisks. The same string must
        // appear in the Content-Type header and in every delimiter below.
        String boundary = "*****" + Long.toString(System.currentTimeMillis()) + "*****";

        try {
            URL url = new URL(endpoint);

            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // Both timeouts are 100000 ms, which is 100 seconds.
            connection.setConnectTimeout(100000);
            connection.setReadTimeout(100000);

            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("User-Agent", "Android Multipart HTTP Client 1.0");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Every request property is set before the output stream is opened, because
            // HttpURLConnection rejects header changes once it has connected.
            dos = new DataOutputStream(connection.getOutputStream());
            dos.writeBytes(twoHyphens + boundary + lineEnd);
            // A null or empty name falls to the else branch, which sends filename "null".
            if (!TextUtils.isEmpty(fileName)) {
                dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=" + "\"" + fileName + "\"" + lineEnd);
            } else {
                dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"null\"" + lineEnd);
            }
            dos.writeBytes("Content-Type: " + "application/octet-stream; name=\"file\"" + lineEnd);
            dos.writeBytes("Content-Transfer-Encoding: binary" + lineEnd);
            dos.writeBytes(lineEnd);

            int c;
            byte[] buffer = new byte[1024];
            // Copies the stream in 1024-byte chunks until read returns -1; a 2500-byte file goes
            // out as 1024, 1024 and 452 bytes.
            while ((c = is.read(buffer)) != -1) {
                dos.write(buffer, 0, c);
            }
            // This CRLF ends the binary content, so the next delimiter starts on its own line.
            dos.writeBytes(lineEnd);
            dos.writeBytes(twoHyphens + boundary + lineEnd);

            dos.writeBytes("Content-Disposition: form-data; name=\"entity\"" + lineEnd);
            dos.writeBytes("Content-Type: " + "application/json; name=\"entity\"" + lineEnd);
            // The blank line ends the entity part's headers, and the second CRLF leaves that part
            // with an empty body.
            dos.writeBytes(lineEnd);
            dos.writeBytes(lineEnd);
            // The trailing "--" marks the last delimiter of the body.
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

            // The reply is read before the streams are closed, because getResponse needs the live
            // connection.
            String response = UnpaConnection.getResponse(connection);

            is.close();
            dos.flush();
            dos.close();
            connection.disconnect();
            return response;
        } catch (Exception e) {
            // Any failure is logged and the method returns null instead of throwing.
            LogManager.debugErrorHandling(TAG, "upload", "", e);
        }
        return null;
    }

    /**
     * Sets the multipart Content-Type header, so it must run before the connection connects. The
     * output stream is closed when writing ends. A missing file rethrows FileNotFoundException,
     * while any other exception is only logged. An empty list writes just the entity part.
     */
    public void setMultiPart(HttpURLConnection connection, JsonNode entity, List<File> files) throws FileNotFoundException {
        String boundary = "*****" + Long.toString(System.currentTimeMillis()) + "*****";

        try {
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());

            for (File file : files) {
                FileInputStream fis = new FileInputStream(file);
                dos.writeBytes(twoHyphens + boundary + lineEnd);

                // The name is URL-encoded as UTF-8, so "my file.png" becomes "my+file.png"; this
                // keeps the header ASCII, since writeBytes keeps only the low byte of each char.
                dos.writeBytes(String.format("Content-Disposition: form-data; name=\"file\"; filename=\"%s\"%s", URLEncoder.encode(file.getName(), "UTF-8"), lineEnd));
                dos.writeBytes("Content-Type: " + "application/octet-stream; name=\"file\"" + lineEnd);
                dos.writeBytes("Content-Transfer-Encoding: binary" + lineEnd);
                dos.writeBytes(lineEnd);

                int c;
                byte[] buffer = new byte[1024];
                while ((c = fis.read(buffer)) != -1) {
                    dos.write(buffer, 0, c);
                }

                dos.writeBytes(lineEnd);
                // Each file's stream is closed right after its part is written, before the next
                // file opens.
                fis.close();
            }
            dos.writeBytes(twoHyphens + boundary + lineEnd);
            dos.writeBytes("Content-Disposition: form-data; name=\"entity\"" + lineEnd);
            dos.writeBytes("Content-Type: application/json; charset=UTF-8" + lineEnd);
            dos.writeBytes(lineEnd);
            ObjectMapper objectMapper = new ObjectMapper();
            // Serialized to JSON and written through getBytes("UTF-8"), so non-ASCII text
            // survives, which writeBytes would truncate.
            dos.write(objectMapper.writeValueAsString(entity).getBytes("UTF-8"));
            dos.writeBytes(lineEnd);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

            dos.flush();
            dos.close();
        } catch (FileNotFoundException e) {
            throw e;
        } catch (Exception e) {
            LogManager.debugErrorHandling(TAG, "upload", "", e);
        }
    }
}
