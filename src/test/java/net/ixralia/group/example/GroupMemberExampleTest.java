/*
 * Starts a local node server on port 8091 once for the whole class, then each test loads the
 * example page afresh in a headless browser with its own query and checks the page text for the
 * lines the example writes.
 */
package net.ixralia.group.example;

import static org.junit.Assert.assertTrue;

import com.gargoylesoftware.htmlunit.BrowserVersion;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs the example against the server's stand-in. */
public class GroupMemberExampleTest {
	private static final String MEMBER = "uid=u1&session=s1";
	private static Process server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ProcessBuilder("node", "stubs/server.js", "8091").start();
		// Blocks until the server writes its first byte, taken as the sign that it is listening.
		server.getInputStream().read();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.destroy();
		server.waitFor();
	}

	private static String example(String query) throws Exception {
		try (WebClient client = new WebClient(BrowserVersion.CHROME)) {
			HtmlPage page = client.getPage("http://localhost:8091/example/index.html?" + query);
			// Polls every 100 ms for at most 200 rounds, about 20 seconds, until at least four
			// divs exist, one per answer line.
			for (int i = 0; i < 200 && page.getElementsByTagName("div").size() < 4; i++) {
				Thread.sleep(100);
			}
			return page.asNormalizedText();
		}
	}

	@Test
	public void httpMemberOf() throws Exception {
		assertTrue(example(MEMBER).contains("HTTP memberOf: g1 Admins, g2 Staff"));
	}

	@Test
	public void httpMemberOfGroups() throws Exception {
		assertTrue(example(MEMBER).contains("HTTP memberOfGroups: g1, g2"));
	}

	@Test
	public void sockJsMemberOf() throws Exception {
		assertTrue(example(MEMBER).contains("SockJS memberOf: g1 Admins, g2 Staff"));
	}

	@Test
	public void sockJsMemberOfGroups() throws Exception {
		assertTrue(example(MEMBER).contains("SockJS memberOfGroups: g1, g2"));
	}

	@Test
	public void wrongSessionFails() throws Exception {
		String text = example("uid=u1&session=wrong");
		// The server answers 403 for a wrong session, which the callback turns into "403 ..." and
		// the example prints after "failed:".
		assertTrue(text.contains("HTTP memberOf failed: 403"));
		assertTrue(text.contains("SockJS memberOfGroups failed: 403"));
	}

	@Test
	public void withRootSendsToThatRoot() throws Exception {
		String text = example(MEMBER + "&root=/x");
		// With root /x the paths become /x/u1/groupUids and /x/u1/groups, which the server answers
		// with 404.
		assertTrue(text.contains("HTTP memberOfGroups failed: 404 no such path: /x/u1/groupUids"));
		assertTrue(text.contains("SockJS memberOf failed: 404 no such path: /x/u1/groups"));
	}
}
