package com.dortavex.template;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

import org.microemu.app.Headless;

/**
 * Starts the real MIDlet headless in the test JVM, as the README starts it in a window, and
 * plays the ad network's status server on localhost.
 */
public final class Phone {

	private static String reply;
	public static int checks;
	private static HttpServer server;

	/**
	 * Starts the game with the shipped attributes, IOF set to iof, on the device that the given
	 * emulator options choose, such as "--device path" or "--resizableDevice 320 240", or on the
	 * emulator's default one.
	 */
	public static HitTheBeavers launch(String iof, String device) throws Exception {
		// The emulator reads this copy of the shipped JAD, with only the IOF line changed.
		File jad = new File("target/test.jad");
		FileWriter out = new FileWriter(jad);
		String attributes = new String(java.nio.file.Files.readAllBytes(new File("HitTheBeavers.jad").toPath()), "UTF-8");
		// . does not match a line end, so only the rest of the IOF line is replaced.
		out.write(attributes.replaceFirst("IOF: .*", "IOF: " + iof));
		out.close();
		if (device == null) {
			// the emulator leaves the last device's platform name behind
			System.clearProperty("microedition.platform");
		}
		// Cleared so that the value returned comes from this launch, not the last one.
		HitTheBeavers.midlet = null;
		String options = device == null ? "" : device + " ";
		// With file RMS, Storage outlives each launch, which the relaunching tests rely on. The
		// system class loader makes the game's statics the ones the tests read. split(" ") means
		// no option may contain a space.
		Headless.main((options + "--usesystemclassloader --rms file --propertiesjad " + jad.getPath() + " com.dortavex.template.HitTheBeavers").split(" "));
		return HitTheBeavers.midlet;
	}

	/**
	 * Answers the launch check with text from now on; null stops answering.
	 */
	public static void serve(String text) throws Exception {
		// reply is read at each request, so a new text changes later answers without a restart.
		reply = text;
		if (text == null && server != null) {
			server.stop(0);
			server = null;
		} else if (text != null && server == null) {
			// Only one server binds localhost:8000 at a time, which is why a running one is
			// reused.
			server = HttpServer.create(new InetSocketAddress("localhost", 8000), 0);
			server.createContext("/status", exchange -> {
				// The handler runs on the server's thread and counts every request.
				checks++;
				byte[] body = reply.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream stream = exchange.getResponseBody();
				stream.write(body);
				stream.close();
			});
			server.start();
		}
	}

	/**
	 * What the game prints while run runs, such as the URLs it hands to the phone.
	 */
	public static String printed(Runnable run) {
		java.io.PrintStream out = System.out;
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		// autoflush, so everything printed reaches bytes before it is read.
		System.setOut(new java.io.PrintStream(bytes, true));
		try {
			run.run();
		} finally {
			// System.out is restored even when run throws.
			System.setOut(out);
		}
		return bytes.toString();
	}

	/**
	 * Waits up to 5 s for condition, as a person waits for the phone.
	 */
	public static boolean within(java.util.function.BooleanSupplier condition) throws Exception {
		// 50 waits of 100 ms make 5 s. The condition is tested once more at the end, so a late
		// change still counts.
		for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}

	// hands an event to the phone's event thread, which paints too, as its keys and taps come
	public static void serially(Runnable event) throws Exception {
		java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		RuntimeException[] thrown = new RuntimeException[1];
		HitTheBeavers.display.callSerially(() -> {
			try {
				event.run();
			} catch (RuntimeException e) {
				// Kept and rethrown on the test thread, where JUnit sees it.
				thrown[0] = e;
			}
			done.countDown();
		});
		// If the event never runs within 5 s, this returns with nothing thrown.
		done.await(5, java.util.concurrent.TimeUnit.SECONDS);
		if (thrown[0] != null) {
			throw thrown[0];
		}
	}

	// presses keys on the menu one after another on the phone's event thread, as its keypad does
	public static void press(MenuCanvas menu, int... keys) throws Exception {
		for (int key : keys) {
			serially(() -> menu.keyPressed(key));
		}
	}

	// the MIDlet has left the phone, as destroyApp makes it
	public static boolean exited(HitTheBeavers midlet) throws Exception {
		// The check is true once the emulator's current MIDlet is any other than this one.
		return within(() -> org.microemu.MIDletBridge.getCurrentMIDlet() != midlet);
	}

	public static boolean shows(Object screen) throws Exception {
		return within(() -> HitTheBeavers.display.getCurrent() == screen);
	}

	// a field the game keeps to itself, read as the screen would show it
	public static Object get(Object owner, String name) {
		try {
			// Only fields declared on the object's own class are found, not inherited ones.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(name);
		}
	}
}
