/*
 * Stand-in for the ticket service (part of StandInServer, see there): railway accounts bound to
 * devices, the timetable, orders and feedback, kept in memory and seeded from timetable.txt and
 * accounts.txt beside this file. Every reply is computed from that data and the request.
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TicketService {
	/** Orders a device may place in one day (cancelled ones not counted). */
	static final int DAILY_LIMIT = 3;
	/** Days ahead that can be booked, from tomorrow. */
	static final int BOOKABLE_DAYS = 12;

	/** How long an order waits before it is decided from the seat stock. */
	public volatile long decideMillis = 5000;

	final Map<String, Train> trains = new LinkedHashMap<String, Train>();
	final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	final List<Binding> bindings = new ArrayList<Binding>();
	final List<Order> orders = new ArrayList<Order>();
	/** Feedback received, as "content / contact". */
	public final List<String> feedback = new ArrayList<String>();
	private int nextSeq = 1;

	TicketService() {
		try {
			for (String[] f : read("timetable.txt")) {
				Train train = new Train(f[0], Integer.parseInt(f[1]), f[2].split(","));
				for (String seat : f[3].split(",")) {
					String[] s = seat.split(":");
					train.seats.put(s[0], new int[] { Integer.parseInt(s[1]), Integer.parseInt(s[2]) });
				}
				trains.put(train.code, train);
			}
			for (String[] f : read("accounts.txt")) {
				if (f[0].equals("account"))
					addAccount(f[1], f[2], f[3], f[4], f[5], Integer.parseInt(f[6]));
				else
					accounts.get(f[1]).passengers.add(new Passenger(seq(), f[2], f[3]));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<String[]> read(String name) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				TicketService.class.getResourceAsStream(name), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;)
				if (!line.isEmpty() && !line.startsWith("#"))
					rows.add(line.split("\\|"));
		}
		return rows;
	}

	/** Drops every order, as tests do between phones. */
	public synchronized void clearOrders() {
		orders.clear();
	}

	private String seq() {
		return String.valueOf(nextSeq++);
	}

	synchronized boolean hasUser(String uid) {
		return accounts.containsKey(uid);
	}

	synchronized boolean hasIdCard(String idCard) {
		for (Account account : accounts.values())
			if (account.passengers.get(0).idCard.equals(idCard))
				return true;
		return false;
	}

	/** A new railway account; its holder is its first passenger. */
	synchronized void addAccount(String uid, String password, String name, String idCard, String mobile, int type) {
		Account account = new Account(uid, password, mobile, type);
		account.passengers.add(new Passenger(seq(), name, idCard));
		accounts.put(uid, account);
	}

	synchronized StandInServer.Reply handle(String path, Map<String, List<String>> params) throws JSONException {
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (name.equals("userFeed.php"))
			return new StandInServer.Reply(200, "text/plain; charset=UTF-8", userFeed(params));
		JSONObject reply;
		switch (name) {
		case "addUser": reply = addUser(params); break;
		case "getAccounts": reply = getAccounts(params); break;
		case "delUser": reply = delUser(params); break;
		case "addOrder": reply = addOrder(params); break;
		case "getOrderStatus": reply = getOrderStatus(params); break;
		case "getOrder": reply = getOrder(params); break;
		case "delOrder": reply = delOrder(params); break;
		case "getOrderDate": reply = getOrderDate(); break;
		case "checkTrain": reply = checkTrain(params); break;
		default: return new StandInServer.Reply(404, "text/plain", "no such page");
		}
		return new StandInServer.Reply(200, "application/json; charset=UTF-8", reply.toString());
	}

	private static String param(Map<String, List<String>> params, String name) {
		return StandInServer.param(params, name).trim();
	}

	private static boolean blank(String value) {
		return value == null || value.isEmpty();
	}

	private static JSONObject status(int status) throws JSONException {
		return new JSONObject().put("status", status);
	}

	private JSONObject addUser(Map<String, List<String>> params) throws JSONException {
		String mobId = param(params, "mobId"), uid = param(params, "uid"), pwd = param(params, "pwd");
		if (blank(mobId) || blank(uid))
			return status(3);
		Account account = accounts.get(uid);
		int state = account == null ? 2 : account.password.equals(pwd) ? 1 : 4;
		bindings.removeIf(b -> b.mobId.equals(mobId) && b.uid.equals(uid));
		Binding binding = new Binding(seq(), mobId, uid, state);
		bindings.add(binding);
		return status(0).put("seq", binding.seq);
	}

	private JSONObject getAccounts(Map<String, List<String>> params) throws JSONException {
		String mobId = param(params, "mobId");
		JSONArray arrAcc = new JSONArray(), arrPas = new JSONArray();
		for (Binding binding : bindings) {
			if (!binding.mobId.equals(mobId))
				continue;
			Account account = accounts.get(binding.uid);
			boolean verified = binding.status == 1;
			arrAcc.put(new JSONObject().put("seq", binding.seq).put("uid", binding.uid).put("status", binding.status)
					.put("passenger_name", verified ? account.passengers.get(0).name : "")
					.put("verify_message", "").put("statusMes", verified ? "已验证" : "验证失败")
					.put("mobile_phone", verified ? account.mobile : "")
					.put("passenger_type", verified ? account.type : 0));
			if (verified)
				for (Passenger p : account.passengers)
					arrPas.put(new JSONObject().put("seq", p.seq).put("name", p.name).put("idcard", p.idCard)
							.put("12306_uid", p == account.passengers.get(0) ? account.uid : ""));
		}
		return status(0).put("arrAcc", arrAcc).put("arrPas", arrPas);
	}

	private JSONObject delUser(Map<String, List<String>> params) throws JSONException {
		String seq = param(params, "seq"), mobId = param(params, "mobId");
		return status(bindings.removeIf(b -> b.seq.equals(seq) && b.mobId.equals(mobId)) ? 0 : 2);
	}

	/** The passengers of the accounts this device has verified, by seq. */
	private Map<String, Passenger> passengersOf(String mobId) {
		Map<String, Passenger> result = new LinkedHashMap<String, Passenger>();
		for (Binding binding : bindings)
			if (binding.mobId.equals(mobId) && binding.status == 1)
				for (Passenger p : accounts.get(binding.uid).passengers)
					result.put(p.seq, p);
		return result;
	}

	private JSONObject addOrder(Map<String, List<String>> params) throws JSONException {
		String mobId = param(params, "mobId"), code = param(params, "traincode"), des = param(params, "des");
		String seat = param(params, "seat"), date = param(params, "date");
		List<String> uids = params.get("arrUid[]");
		if (blank(mobId))
			return status(1);
		if (blank(code) || blank(des) || blank(seat) || blank(date))
			return status(3);
		Train train = trains.get(code);
		if (train == null)
			return status(4);
		if (train.stops.indexOf(des) < 1)
			return status(5);
		if (!train.seats.containsKey(seat))
			return status(6);
		if (uids == null || uids.isEmpty() || uids.stream().anyMatch(TicketService::blank))
			return status(7);
		Map<String, Passenger> own = passengersOf(mobId);
		for (String uid : uids)
			if (!own.containsKey(uid))
				return status(8);
		if (!bookableDates().contains(date))
			return status(9);
		String today = day(System.currentTimeMillis());
		long placedToday = orders.stream().filter(o -> o.mobId.equals(mobId) && !o.cancelled()
				&& day(o.createTime).equals(today)).count();
		if (placedToday >= DAILY_LIMIT)
			return status(11);
		JSONArray already = new JSONArray();
		for (String uid : uids)
			for (Order o : orders)
				if (o.live() && o.train == train && o.date.equals(date) && o.users.contains(own.get(uid))) {
					already.put(uid);
					break;
				}
		if (already.length() > 0)
			return status(12).put("arrErrUser", already);
		Order order = new Order(seq(), mobId, train, des, seat, date);
		for (String uid : uids)
			order.users.add(own.get(uid));
		orders.add(order);
		return status(0).put("order_seq", order.seq);
	}

	/** Decides the waiting orders old enough: secured while the seat stock lasts, else failed. */
	private void decide() {
		long now = System.currentTimeMillis();
		for (Order order : orders) {
			if (order.status != 0 || now - order.createTime < decideMillis)
				continue;
			int left = order.train.seats.get(order.seat)[1];
			for (Order o : orders)
				if (o.status == 4 && o.train == order.train && o.date.equals(order.date) && o.seat.equals(order.seat))
					left -= o.users.size();
			order.status = order.users.size() <= left ? 4 : 5;
		}
	}

	private JSONObject getOrderStatus(Map<String, List<String>> params) throws JSONException {
		decide();
		String mobId = param(params, "mobId");
		JSONArray arrOrder = new JSONArray();
		for (Order order : orders)
			if (order.mobId.equals(mobId))
				arrOrder.put(order.toJson());
		return status(0).put("arrOrder", arrOrder);
	}

	private Order find(Map<String, List<String>> params) {
		String mobId = param(params, "mobId"), oId = param(params, "oId");
		for (Order order : orders)
			if (order.mobId.equals(mobId) && order.seq.equals(oId))
				return order;
		return null;
	}

	private JSONObject getOrder(Map<String, List<String>> params) throws JSONException {
		decide();
		Order order = find(params);
		if (order == null)
			return status(2);
		int fare = order.train.seats.get(order.seat)[0] * order.users.size();
		return status(0).put("order", order.toJson().put("price", fare + "元"));
	}

	private JSONObject delOrder(Map<String, List<String>> params) throws JSONException {
		decide();
		Order order = find(params);
		if (order == null || !order.live())
			return status(2);
		order.status = 1;
		return status(0);
	}

	private static List<String> bookableDates() {
		List<String> dates = new ArrayList<String>();
		Calendar day = Calendar.getInstance();
		for (int i = 1; i <= BOOKABLE_DAYS; i++) {
			day.add(Calendar.DAY_OF_MONTH, 1);
			dates.add(day(day.getTimeInMillis()));
		}
		return dates;
	}

	private static String day(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(millis);
	}

	private JSONObject getOrderDate() throws JSONException {
		return status(0).put("arrDate", new JSONArray(bookableDates()));
	}

	private JSONObject checkTrain(Map<String, List<String>> params) throws JSONException {
		Train train = trains.get(param(params, "traincode"));
		if (train == null)
			return status(2);
		if (train.state != 0)
			return status(train.state);
		JSONArray stops = new JSONArray();
		for (String stop : train.stops)
			stops.put(new JSONObject().put("name", stop));
		return status(0).put("traincode", train.code).put("stops", stops)
				.put("seats", new JSONArray(train.seats.keySet()));
	}

	private String userFeed(Map<String, List<String>> params) {
		String content = param(params, "content");
		if (blank(content))
			return "1";
		feedback.add(content + " / " + param(params, "contact"));
		return "0";
	}

	static final class Train {
		final String code;
		/** 0 runs, 4 not running, 5 stopped selling. */
		final int state;
		final List<String> stops;
		/** Seat name to {fare, stock per day}. */
		final Map<String, int[]> seats = new LinkedHashMap<String, int[]>();

		Train(String code, int state, String[] stops) {
			this.code = code;
			this.state = state;
			this.stops = List.of(stops);
		}
	}

	static final class Passenger {
		final String seq, name, idCard;

		Passenger(String seq, String name, String idCard) {
			this.seq = seq;
			this.name = name;
			this.idCard = idCard;
		}
	}

	static final class Account {
		final String uid, password, mobile;
		final int type;
		final List<Passenger> passengers = new ArrayList<Passenger>();

		Account(String uid, String password, String mobile, int type) {
			this.uid = uid;
			this.password = password;
			this.mobile = mobile;
			this.type = type;
		}
	}

	/** A railway account bound to a device: 1 verified, 2 no such user, 4 wrong password. */
	static final class Binding {
		final String seq, mobId, uid;
		final int status;

		Binding(String seq, String mobId, String uid, int status) {
			this.seq = seq;
			this.mobId = mobId;
			this.uid = uid;
			this.status = status;
		}
	}

	/** Status: 0 waiting, 1 cancelled, 4 ticket secured, 5 failed. */
	static final class Order {
		final String seq, mobId, des, seat, date;
		final Train train;
		final long createTime = System.currentTimeMillis();
		final List<Passenger> users = new ArrayList<Passenger>();
		int status = 0;

		Order(String seq, String mobId, Train train, String des, String seat, String date) {
			this.seq = seq;
			this.mobId = mobId;
			this.train = train;
			this.des = des;
			this.seat = seat;
			this.date = date;
		}

		boolean cancelled() {
			return status == 1;
		}

		boolean live() {
			return status == 0 || status == 4;
		}

		JSONObject toJson() throws JSONException {
			JSONArray list = new JSONArray();
			for (Passenger p : users)
				list.put(new JSONObject().put("uname", p.name).put("card", p.idCard));
			return new JSONObject().put("order_seq", seq).put("create_time", createTime / 1000)
					.put("traincode", train.code).put("ori", train.stops.get(0)).put("des", des)
					.put("ticket_date", date).put("seat_type", seat).put("users", list).put("status", status);
		}
	}
}
