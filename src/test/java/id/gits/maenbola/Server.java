package id.gits.maenbola;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.sun.net.httpserver.HttpServer;

import id.gits.maenbola.api.loopj.ApiHttpClient;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: wait for the app's HTTP callbacks on the paused main looper, and seed or read the
 * stand-in server directly.
 */
public class Server {
	public static final String API = "http://127.0.0.1:4040/api/";

	/** Drains the main looper until done is true; fails after 15 s. */
	public static void until(Callable<Boolean> done) throws Exception {
		long deadline = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting for the server's answer");
			}
			Thread.sleep(20);
		}
	}

	/** The message of the newest alert shown that is not a progress dialog, or null. */
	public static String alert() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
				return String.valueOf(shadowOf((AlertDialog) shown.get(i)).getMessage());
			}
		}
		return null;
	}

	/** Points the loopj client at a closed port (down) or back at the server, as if it stopped. */
	public static void down(boolean down) throws Exception {
		AsyncHttpClient client = new AsyncHttpClient();
		if (down) {
			client.setProxy("127.0.0.1", 9);
			client.setMaxRetriesAndTimeout(0, 1000);
		}
		Field field = ApiHttpClient.class.getDeclaredField("client");
		field.setAccessible(true);
		field.set(null, client);
	}

	/** Points the loopj client at a proxy that hands each GET on to the server and answers the rest with this text. */
	public static void answer(int status, String text) throws Exception {
		HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		proxy.createContext("/", exchange -> {
			boolean get = exchange.getRequestMethod().equals("GET");
			byte[] body = get ? exchange.getRequestURI().toURL().openStream().readAllBytes() : text.getBytes("UTF-8");
			exchange.sendResponseHeaders(get ? 200 : status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		proxy.start();
		down(true);
		Field field = ApiHttpClient.class.getDeclaredField("client");
		field.setAccessible(true);
		((AsyncHttpClient) field.get(null)).setProxy("127.0.0.1", proxy.getAddress().getPort());
	}

	/** Holds a finger on the list's row past the long-press timeout, then lifts it. */
	public static void longPress(ListView list, int position) {
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(position);
		float x = row.getLeft() + 10, y = row.getTop() + 10;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String unique(String prefix) {
		return prefix + "-" + UUID.randomUUID().toString().substring(0, 8);
	}

	/** Sends a JSON body (or none) with the given method and returns the answer's body. */
	public static String send(String method, String path, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
		c.setRequestMethod(method);
		if (json != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			OutputStream out = c.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
		}
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}
}
