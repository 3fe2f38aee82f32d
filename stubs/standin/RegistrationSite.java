/*
 * Stand-in for the railway's registration site (part of StandInServer, see there): the form's
 * token page, a captcha image per session and the registration post, which creates a railway
 * account in the TicketService's store. A session is a JSESSIONID cookie.
 */
package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class RegistrationSite {
	private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

	private final TicketService tickets;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Session> sessions = new HashMap<String, Session>();

	RegistrationSite(TicketService tickets) {
		this.tickets = tickets;
	}

	/** The code on the last captcha image given out, as a reader of the image sees it (for tests). */
	public volatile String lastCaptcha;

	synchronized StandInServer.Reply handle(String path, Map<String, List<String>> params, String cookie) throws IOException {
		Session session = session(cookie);
		StandInServer.Reply reply;
		if (path.endsWith("/passCodeAction.do"))
			reply = new StandInServer.Reply(200, "image/png", captcha(session));
		else if (path.endsWith("/registAction.do") && "init".equals(StandInServer.param(params, "method")))
			reply = page(init(session));
		else if (path.endsWith("/registAction.do") && "regist".equals(StandInServer.param(params, "method")))
			reply = page(regist(session, params));
		else
			reply = new StandInServer.Reply(404, "text/html", "not found");
		if (cookie == null || !cookie.contains("JSESSIONID=" + session.id))
			reply.cookie = "JSESSIONID=" + session.id + "; Path=/otsweb";
		return reply;
	}

	private Session session(String cookie) {
		if (cookie != null)
			for (String part : cookie.split(";")) {
				String[] pair = part.trim().split("=", 2);
				if (pair[0].equals("JSESSIONID") && pair.length == 2 && sessions.containsKey(pair[1]))
					return sessions.get(pair[1]);
			}
		Session session = new Session(Long.toHexString(random.nextLong()));
		sessions.put(session.id, session);
		return session;
	}

	private static StandInServer.Reply page(String body) {
		return new StandInServer.Reply(200, "text/html; charset=UTF-8", "<html><body>" + body + "</body></html>");
	}

	private static String message(String text) {
		return "<script type=\"text/javascript\">var message = \"" + text + "\";</script>";
	}

	private String init(Session session) {
		session.token = Long.toHexString(random.nextLong());
		return "<form name=\"registForm\" method=\"post\" action=\"/otsweb/registAction.do?method=regist\">"
				+ "<input type=\"hidden\" name=\"org.apache.struts.taglib.html.TOKEN\" value=\"" + session.token + "\">"
				+ "</form>";
	}

	private byte[] captcha(Session session) throws IOException {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 4; i++)
			code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
		session.code = code.toString();
		lastCaptcha = session.code;
		BufferedImage image = new BufferedImage(78, 26, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xF0F4F8));
		g.fillRect(0, 0, 78, 26);
		g.setColor(new Color(0x1565C0));
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
		g.drawString(session.code, 8, 20);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	private String regist(Session session, Map<String, List<String>> params) {
		String token = session.token;
		session.token = null;
		if (token == null || !token.equals(StandInServer.param(params, "org.apache.struts.taglib.html.TOKEN")))
			return message("请不要重复提交");
		if (session.code == null || !session.code.equalsIgnoreCase(StandInServer.param(params, "randCode").trim()))
			return message("请输入正确的验证码");
		String user = StandInServer.param(params, "loginUser.user_name").trim();
		if (user.isEmpty() || tickets.hasUser(user))
			return message("该用户名已被注册");
		String idNumber = StandInServer.param(params, "loginUser.id_no").trim();
		if (idNumber.isEmpty() || tickets.hasIdCard(idNumber))
			return message("您填写的身份信息重复，请核对");
		String password = StandInServer.param(params, "user.password");
		if (password.length() < 6 || !password.equals(StandInServer.param(params, "confirmPassWord")))
			return message("密码输入有误");
		int type;
		try {
			type = Integer.parseInt(StandInServer.param(params, "passenger_type"));
		} catch (NumberFormatException e) {
			return message("旅客类型有误");
		}
		tickets.addAccount(user, password, StandInServer.param(params, "loginUser.name").trim(), idNumber,
				StandInServer.param(params, "user.mobile_no").trim(), type);
		session.code = null;
		return message("") + "注册成功";
	}

	static final class Session {
		final String id;
		String token;
		String code;

		Session(String id) {
			this.id = id;
		}
	}
}
