/*
 * Builds, signs and sends HTTP requests to a configured server, or to a fixed URL, through
 * HttpURLConnection, and hands the response stream to a caller-supplied ResponseHandler. Each
 * instance gathers common device and session parameters when it is built. doGet and doPost sort
 * and URL-encode those parameters into a query, add a hash signature of the path, the query and a
 * salt, and send the result in the URL or in the form body. uploadFiles streams the files and then
 * the parameters as multipart parts. Every request method applies the same default headers, treats
 * any status other than 200 as an error, turns failures into NetException, and closes its streams
 * and connection in a finally block.
 */
package com.zensavan.wifi.net.http;

import com.zensavan.wifi.core.net.ErrorCode;
import com.zensavan.wifi.core.net.HttpRequest;
import com.zensavan.wifi.core.net.HttpSettings;
import com.zensavan.wifi.core.net.NetContext;
import com.zensavan.wifi.core.net.NetException;
import com.zensavan.wifi.core.net.ResponseHandler;
import com.zensavan.wifi.core.net.ServerConfig;
import com.zensavan.wifi.core.net.ServerFailover;
import com.zensavan.wifi.core.net.interceptor.ConnectionInterceptor;
import com.zensavan.wifi.core.net.upload.UploadFile;
import com.zensavan.wifi.core.util.HashUtil;
import com.zensavan.wifi.core.util.LogUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * One instance describes one request: params and headers are filled in before a single do* or
 * upload call reads them.
 */
public final class HttpClient implements HttpRequest {
	// 客户端和服务器端协议
	private static String httpScheme = "http", httpsScheme = "https";
	// 编码方式
	private static String encoding = "utf-8";
	// 请求方式，post和get
	private static String methodGet = "GET", methodPost = "POST";

	// 请求的协议
	private String protocol = null;
	// 请求的主机路径，按照实际为准
	private String host = null;
	// 请求的端口，按照实际为准
	private Integer port = null;
	// 请求的路径，按照实际为准
	private String path = null;
	// 完整的URL地址
	private String url = null;
	/**
	 * These entries are set on the connection after the defaults, so an entry with the same name
	 * replaces the default value.
	 */
	private Map headers = null;
	/**
	 * Every value is stored as a String. The query, the signature and the multipart text parts are
	 * all built from this map.
	 */
	private Map params = null;
	/**
	 * Left null by the URL-only constructor; the request methods pass it to ServerFailover when a
	 * connection fails.
	 */
	private ServerConfig config;

	/**
	 * Takes protocol, host and port from the server config and keeps path relative to that server.
	 * The timestamp (epoch milliseconds) and the random int make each instance's query, and so its
	 * signature, differ from earlier ones. Context values go through addParam, so any that are
	 * null are left out.
	 */
	public HttpClient(ServerConfig config, String path) {
		this.config = config;
		this.protocol = config.getProtocol();
		this.host = config.getHost();
		this.port = config.getPort();
		this.path = path;
		this.headers = new HashMap();
		this.params = new HashMap();
		// Put directly rather than through addParam because these two values are never null.
		this.params.put("timestamp", String.valueOf(new Date().getTime()));
		this.params.put("random", String.valueOf(new Random().nextInt()));
		this.addParam("appVersion", NetContext.getAppVersion());
		this.addParam("platformType", NetContext.getPlatformType());
		this.addParam("loginId", NetContext.getLoginId());
		this.addParam("osVersion", NetContext.getOsVersion());
		this.addParam("deviceId", NetContext.getDeviceId());
		this.addParam("deviceMacNo", NetContext.getDeviceMac());
		this.addParam("appChannel", NetContext.getAppChannel());
		this.addParam("locationLong", NetContext.getLocationLong());
		this.addParam("locationLat", NetContext.getLocationLat());
	}

	/**
	 * Only url is set here; protocol, host, port and path stay null. doGetUrl is the method that
	 * reads url.
	 */
	public HttpClient(String url) {
		this.url = url;
		this.headers = new HashMap();
		this.params = new HashMap();
		this.params.put("timestamp", String.valueOf(new Date().getTime()));
		this.params.put("random", String.valueOf(new Random().nextInt()));
		this.addParam("appVersion", NetContext.getAppVersion());
		this.addParam("platformType", NetContext.getPlatformType());
		this.addParam("loginId", NetContext.getLoginId());
		this.addParam("osVersion", NetContext.getOsVersion());
		this.addParam("deviceId", NetContext.getDeviceId());
		this.addParam("deviceMacNo", NetContext.getDeviceMac());
		this.addParam("appChannel", NetContext.getAppChannel());
		this.addParam("locationLong", NetContext.getLocationLong());
		this.addParam("locationLat", NetContext.getLocationLat());
	}

	@Override
	public final void addParam(String name, Object value) {
		// A null value is skipped, so it never reaches toString and never appears in the query or
		// the signature. A non-null value replaces any earlier value with the same name.
		if (value != null) {
			this.params.put(name, value.toString());
		}
	}

	/**
	 * get方式访问
	 */
	@Override
	public final Object doGet(ResponseHandler callback) throws NetException {
		long startTime = System.currentTimeMillis();
		HttpURLConnection conn = null;
		InputStream is = null;
		String str = "";
		try {
			String query = this.buildQueryString();
			// 生成签名数据
			String sign = sign(path, query, NetContext.getSalt());
			// The sign parameter is appended after the query it signs, and the salt is never sent.
			// For params a=1 and b=2 on path /p, the hashed data is "/p?a=1&b=2&salt=S" and the
			// sent path is "/p?a=1&b=2&sign=H".
			String signedQuery = query + "&sign=" + sign;
			if (signedQuery != null && signedQuery.length() > 0) {
				// The signed query becomes part of the path field, which the URL below is built
				// from.
				this.path = path + "?" + signedQuery;
			}
			// The port is always written out explicitly, which openConnection relies on when it
			// compares ports.
			URL url = new URL(protocol + "://" + host + ":" + port + path);

			str = url.toString();
			NetContext.isDebug();
			conn = openConnection(protocol, url);
			// 设置请求方式
			conn.setRequestMethod(methodGet);
			// Default and custom headers are applied before the interceptor runs, so beforeConnect
			// sees them and can change them.
			this.applyRequestHeaders(conn);
			ConnectionInterceptor.beforeConnect(conn);
			conn.connect();
			// Reading the status completes the request. Any status other than 200, including other
			// 2xx and 3xx codes, becomes BAD_RESPONSE, which the catch block rethrows unchanged.
			int respCode = conn.getResponseCode();
			if (respCode != HttpURLConnection.HTTP_OK) {
				String resString = "responseCode:" + respCode;
				NetContext.isDebug();
				throw new NetException(ErrorCode.BAD_RESPONSE, "Bad response, response code is " + respCode);
			}
			ConnectionInterceptor.afterResponse(conn);
			logResponseHeaders(conn);

			is = conn.getInputStream();
			// The handler must read the stream here, because the finally block closes it and
			// disconnects as soon as handle returns.
			return callback.handle(is);

		} catch (Exception e) {
			// A NetException passes through unchanged. A timeout reports the failure to
			// ServerFailover and becomes TIMEOUT. A refused connection also reports to
			// ServerFailover but becomes NETWORK_ERROR. Every other exception becomes
			// NETWORK_ERROR.
			LogUtil.logException(e);
			if (e instanceof NetException) {
				throw (NetException) e;
			}
			if (e instanceof SocketTimeoutException) {
				ServerFailover.onConnectFailed(config);
				throw new NetException(ErrorCode.TIMEOUT, "连接超时");
			}
			if (e instanceof ConnectException) {
				ServerFailover.onConnectFailed(config);
			}
			throw new NetException(ErrorCode.NETWORK_ERROR, "联网异常，请检查网络或稍后重试");
		} finally {
			closeResources(conn, is, null);
			long endTime = System.currentTimeMillis();
			String usedTime = str + ", total used " + (endTime - startTime) + " ms";
			NetContext.isDebug();
		}
	}

	/**
	 * POST上传数据
	 */
	@Override
	public final Object doPost(ResponseHandler callback) throws NetException {
		InputStream is = null;
		HttpURLConnection conn = null;
		OutputStream os = null;
		String str = "";
		long startTime = System.currentTimeMillis();

		try {
			byte[] entitydata = null;
			// Unlike doGet, the path carries no query; the signed parameters go in the request
			// body.
			URL url = new URL(protocol + "://" + this.host + ":" + port + path);
			str = url.toString();
			NetContext.isDebug();
			conn = openConnection(protocol, url);
			// 设定请求的方法为"POST"，默认是GET
			conn.setRequestMethod(methodPost);
			// This sets a text/plain Content-Type, which the form-urlencoded value set just below
			// replaces.
			this.applyRequestHeaders(conn);

			// Input And Output
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// Header Content-Type
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			// The signature covers the same path used in the URL together with the body query, so
			// the server must rebuild path plus body to check it.
			String query = this.buildQueryString();
			// 生成签名信息
			String sign = sign(path, query, NetContext.getSalt());
			String signedQuery = query + "&sign=" + sign;
			if (signedQuery != null && signedQuery.length() > 0) {
				// Content-Length counts UTF-8 bytes, not characters: a three-byte Chinese
				// character counts as 3.
				entitydata = signedQuery.getBytes(encoding);
				conn.setRequestProperty("Content-Length", String.valueOf(entitydata.length));
			}
			ConnectionInterceptor.beforeConnect(conn);
			conn.connect();
			// The body has to be written before getResponseCode, because that call finishes the
			// request and reads the reply.
			if (entitydata != null) {
				os = conn.getOutputStream();
				os.write(entitydata);
				os.flush();
			}
			int respCode = conn.getResponseCode();
			if (respCode != HttpURLConnection.HTTP_OK) {
				throw new NetException(ErrorCode.BAD_RESPONSE, "Bad response, response code is " + respCode);
			}

			ConnectionInterceptor.afterResponse(conn);
			logResponseHeaders(conn);

			is = conn.getInputStream();
			return callback.handle(is);

		} catch (Exception e) {
			LogUtil.logException(e);
			if (e instanceof NetException) {
				throw (NetException) e;
			}
			if (e instanceof SocketTimeoutException) {
				ServerFailover.onConnectFailed(config);
				throw new NetException(ErrorCode.TIMEOUT, "连接超时");
			}
			if (e instanceof ConnectException) {
				ServerFailover.onConnectFailed(config);
			}
			throw new NetException(ErrorCode.NETWORK_ERROR, "联网异常，请检查网络或稍后重试");
		} finally {
			closeResources(conn, is, os);
			long endTime = System.currentTimeMillis();
			String usedTime = str + ", total used " + (endTime - startTime) + " ms";
			NetContext.isDebug();
		}
	}

	/**
	 * 上传文件方法
	 */
	@Override
	public final Object uploadFiles(List files, ResponseHandler callback) throws NetException {
		// A null or empty list returns null without opening a connection or calling the handler.
		if (files == null || files.size() == 0) {
			LogUtil.logMessage("No file exists!!!");
			return null;
		}

		HttpURLConnection conn = null;
		DataOutputStream outStream = null;
		InputStream is = null;
		long startTime = System.currentTimeMillis();
		String str = "";

		// The boundary is fixed, so no file or parameter value may contain this sequence.
		final String BOUNDARY = "---------------------------7d41b838504d8"; // 分隔符
		final String HYPHENS = "--";
		final String NEWLINE = "\r\n";
		// The same 128 KiB size is used for the chunked streaming size and for the file read
		// buffer.
		final int MAX_BUF_BYTES = 128 * 1024;

		try {
			URL url = new URL(protocol + "://" + this.host + ":" + this.port + path);
			str = url.toString();
			conn = openConnection(protocol, url);
			conn.setRequestMethod(methodPost);
			this.applyRequestHeaders(conn);
			// Set chunked streaming mode
			conn.setChunkedStreamingMode(MAX_BUF_BYTES);
			// Input And Output
			conn.setDoInput(true);
			// With chunked streaming set above, no total length is needed, so each file is
			// streamed in pieces rather than held in memory.
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// Header Content-Type
			conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + BOUNDARY);
			ConnectionInterceptor.beforeConnect(conn);
			conn.connect();
			// The output stream can only be taken after connect, and from then on each write goes
			// straight into the request body.
			outStream = new DataOutputStream(conn.getOutputStream());

			Iterator it = files.iterator();
			int fileIndex = 0;
			while (it.hasNext()) {
				UploadFile uploadFile = (UploadFile) it.next();
				// Each part after the first is preceded by CRLF, which ends the previous file's
				// bytes before the next boundary line.
				if (fileIndex != 0) {
					outStream.write(NEWLINE.getBytes());
				}
				String filePath = uploadFile.getFilePath();
				File file = new File(filePath);
				String fileName = file.getName();
				String fileField = uploadFile.getFieldName();
				StringBuilder strBuf = new StringBuilder();
				strBuf.append(HYPHENS + BOUNDARY + NEWLINE);
				// Only the last segment of the file path is sent as filename; the form field name
				// comes from the UploadFile.
				strBuf.append("Content-Disposition: form-data;" + "name=\"" + fileField + "\";" + "filename=\"" + fileName + "\"" + NEWLINE);
				final String contentType = "application/octet-stream";
				strBuf.append("Content-Type:" + contentType + NEWLINE + NEWLINE);
				outStream.write(strBuf.toString().getBytes());
				DataInputStream inStream = null;
				try {
					// A missing or unreadable file throws here after part of the body has already
					// been sent; the outer catch turns that into NETWORK_ERROR.
					inStream = new DataInputStream(new FileInputStream(file));
					int bytes = 0;
					byte[] buffer = new byte[MAX_BUF_BYTES];
					while ((bytes = inStream.read(buffer)) != -1) {
						outStream.write(buffer, 0, bytes);
					}
				} finally {
					// Only the file stream is closed here; the request stream stays open for the
					// next part.
					closeResources(null, inStream, null);
				}
				fileIndex++;
			}

			outStream.flush();
			// Parameters follow the files in HashMap iteration order. They are not sorted and not
			// signed. The CRLF written before each one also ends the part before it.
			if (this.params.size() > 0) {
				for (Iterator iter = this.params.keySet().iterator(); iter.hasNext();) {
					String key = (String) iter.next();
					String value = (String) this.params.get(key);
					StringBuilder strBuf = new StringBuilder();
					strBuf.append("Content-Disposition: form-data; " + "name=\"" + key + "\"" + NEWLINE);
					strBuf.append("Content-Type: text/plain" + NEWLINE + NEWLINE);
					outStream.write(NEWLINE.getBytes());
					outStream.write((HYPHENS + BOUNDARY + NEWLINE + strBuf.toString()).getBytes());
					outStream.write(value.getBytes());
				}
			}
			// The closing delimiter is the boundary with "--" on each side, after a CRLF that ends
			// the last part.
			outStream.write((NEWLINE + "--" + BOUNDARY + "--" + NEWLINE).getBytes());
			outStream.flush();

			int respCode = conn.getResponseCode();
			if (respCode != HttpURLConnection.HTTP_OK) {
				throw new NetException(ErrorCode.BAD_RESPONSE, "Bad response, response code is " + respCode);
			}

			ConnectionInterceptor.afterResponse(conn);
			logResponseHeaders(conn);
			is = conn.getInputStream();

			return callback.handle(is);
		} catch (Exception e) {
			LogUtil.logException(e);
			if (e instanceof NetException) {
				throw (NetException) e;
			}
			if (e instanceof SocketTimeoutException) {
				ServerFailover.onConnectFailed(config);
				throw new NetException(ErrorCode.TIMEOUT, "连接超时");
			}
			if (e instanceof ConnectException) {
				ServerFailover.onConnectFailed(config);
			}
			throw new NetException(ErrorCode.NETWORK_ERROR, "联网异常，请检查网络或稍后重试");
		} finally {
			closeResources(conn, is, outStream);
			long endTime = System.currentTimeMillis();
			String usedTime = str + ", total used " + (endTime - startTime) + " ms";
			NetContext.isDebug();
		}
	}

	/**
	 * Sends a GET to the full url field without the query, the signature or the interceptor hooks.
	 * It also does not use openConnection, so the URL's own scheme chooses the connection type.
	 */
	public final Object doGetUrl(ResponseHandler callback) throws NetException {
		long startTime = System.currentTimeMillis();
		// A null or empty URL returns null without making a request.
		if (this.url == null || this.url.length() == 0) {
			return null;
		}
		HttpURLConnection conn = null;
		InputStream is = null;
		String hostUrl = this.url;
		try {
			URL url = new URL(hostUrl);
			// A URL whose scheme gives a connection that is not an HttpURLConnection fails this
			// cast; the catch block turns that into NETWORK_ERROR.
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod(methodGet);
			this.applyRequestHeaders(conn);
			conn.setDoInput(true);
			conn.setDoOutput(false);
			conn.setUseCaches(false);
			// 连接
			conn.connect();
			// 判断请求是否成功
			int respCode = conn.getResponseCode();
			if (respCode != HttpURLConnection.HTTP_OK) {
				throw new NetException(ErrorCode.BAD_RESPONSE, "Bad response, response code is " + respCode);
			}
			logResponseHeaders(conn);
			is = conn.getInputStream();
			return callback.handle(is);
		} catch (Exception e) {
			LogUtil.logException(e);
			if (e instanceof NetException) {
				throw (NetException) e;
			}
			if (e instanceof SocketTimeoutException) {
				ServerFailover.onConnectFailed(config);
				throw new NetException(ErrorCode.TIMEOUT, "连接超时");
			}
			if (e instanceof ConnectException) {
				ServerFailover.onConnectFailed(config);
			}
			throw new NetException(ErrorCode.NETWORK_ERROR, "联网异常，请检查网络或稍后重试");
		} finally {
			closeResources(conn, is, null);
			long endTime = System.currentTimeMillis();
			String usedTime = hostUrl + ", total used " + (endTime - startTime) + " ms";
			NetContext.isDebug();
		}
	}

	private static HttpURLConnection openConnection(String protocol, URL url) throws IOException, KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
		if (protocol.equalsIgnoreCase(httpsScheme)) {
			if (url.getPort() == NetContext.getSecurePort()) {
				return ConnectionFactory.openSecureHttps(url);
			} else {
				return ConnectionFactory.openHttps(url);
			}
		}
		return ConnectionFactory.openHttp(url);
	}

	/**
	 * Timeouts are configured in seconds and converted to milliseconds, so 15 becomes 15000. The
	 * Connection header follows HttpSettings.keepAlive. Custom headers are applied last, so they
	 * win over every default set here.
	 */
	private void applyRequestHeaders(HttpURLConnection conn) {
		conn.setConnectTimeout(NetContext.getConnectTimeout() * 1000);
		conn.setReadTimeout(NetContext.getReadTimeout() * 1000);
		conn.setRequestProperty("Content-Type", "text/plain;charset=" + encoding);
		conn.setRequestProperty("Accept", "application/json,image/gif,image/jpeg, */*");
		conn.setRequestProperty("Accept-Charset", encoding);
		if (HttpSettings.keepAlive) {
			conn.setRequestProperty("Connection", "Keep-Alive");
		} else {
			conn.setRequestProperty("Connection", "Close");
		}
		conn.setRequestProperty("Cache-Control", "no-cache");
		conn.setRequestProperty("Accept-Encoding", "gzip;q=1.0, identity; q=0.5, *;q=0");
		conn.setRequestProperty("User-Agent", "android");
		if (headers.size() > 0) {
			Iterator it = headers.keySet().iterator();
			while (it.hasNext()) {
				String name = (String) it.next();
				String value = (String) headers.get(name);
				conn.setRequestProperty(name, value);
			}
		}
	}

	/**
	 * Closes the output stream, then the input stream, then disconnects, skipping any null
	 * argument. Close errors are logged, not thrown, so a close inside a finally block never hides
	 * the request's own exception.
	 */
	private static void closeResources(HttpURLConnection conn, InputStream is, OutputStream os) {
		if (os != null) {
			try {
				os.close();
			} catch (IOException e) {
				LogUtil.logException(e);
			}
		}
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				LogUtil.logException(e);
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
	}

	/**
	 * Does any work only in debug mode, and then goes through every value of every response
	 * header.
	 */
	private static void logResponseHeaders(HttpURLConnection conn) {
		if (NetContext.isDebug()) {
			Map map = conn.getHeaderFields();
			Iterator it = map.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				List values = (List) map.get(key);
				Iterator it2 = values.iterator();
				while (it2.hasNext()) {
					String value = (String) it2.next();
					String str = key + "=" + value;
					NetContext.isDebug();
				}
			}
		}
	}

	/**
	 * Keys are sorted in String natural order, which is case-sensitive. Keys and values are
	 * URL-encoded and joined by "&" with no trailing separator, and an empty map gives "". For
	 * example, random=7 and appVersion=1.2 give "appVersion=1.2&random=7". The signature is
	 * computed over this encoded form, so the server must sort and encode the same way.
	 */
	@SuppressWarnings("rawtypes")
	private String buildQueryString() throws UnsupportedEncodingException {
		List keys = new ArrayList(params.keySet());
		// 对数组进行排序
		Collections.sort(keys);

		StringBuilder strBuf = new StringBuilder();
		for (int i = 0; i < keys.size(); i++) {
			String key = (String) keys.get(i);
			String value = (String) params.get(key);
			strBuf.append(URLEncoder.encode(key, encoding) + "=" + URLEncoder.encode(value, encoding));
			if (i != keys.size() - 1) {
				strBuf.append("&");
			}
		}
		String query = strBuf.toString();
		String str_p = "param:" + query;
		NetContext.isDebug();
		return query;
	}

	@SuppressWarnings({ "unused", "rawtypes" })
	private static String sign(String path, String query, String salt) throws NetException {
		try {
			String data = path + "?" + query + "&salt=" + salt;
			String str = "data:" + data;
			NetContext.isDebug();

			String sign = HashUtil.hash(data);
			str = "sign=" + sign;
			NetContext.isDebug();

			return sign;
		} catch (Exception e) {
			LogUtil.logException(e);
			throw new NetException(ErrorCode.SIGN_ERROR, "签名参数异常");
		}
	}
}
