/*
 * Seeds the database, runs the summary job for the day one back and reads what it wrote, with all
 * tests sharing one static connection opened before the first test and closed after the last.
 * Before each test every table the job reads or writes is emptied, so a test sees only the rows it
 * inserts itself. The insert helper turns Integer values into times a number of days before
 * CURDATE(), so seeded data stays valid on whatever day the tests run. assertRow fetches one day's
 * summary row and compares named columns as doubles, while count reads a single number for
 * row-count and server-status checks.
 */
package com.sydetix.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sydetix.connection.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs InsertMisProcess.main against the tests' own MariaDB database, karaoke_test, with rows
 * seeded relative to CURDATE(), and checks the summary row it leaves.
 */
public class InsertMisProcessTest {

	/**
	 * Includes the summary table itself, so a row written by one test's run is never seen by the
	 * next.
	 */
	private static final String[] TABLES = { "tbl_karaoke_subscriber", "tbl_karaoke_subscriber_log",
			"tbl_charging_succ", "tbl_charging_fail", "tbl_ded_schedule", "tbl_ded_schedule_log",
			"tbl_karaoke_cdr", "tbl_karaoke_mis_summary" };

	private static Connection conn;

	@BeforeAll
	static void connect() throws Exception {
		conn = DBConnection.getConnection();
	}

	@AfterAll
	static void disconnect() throws Exception {
		conn.close();
	}

	@BeforeEach
	void emptyTables() throws Exception {
		try (Statement stmt = conn.createStatement()) {
			for (String table : TABLES) {
				stmt.executeUpdate("delete from " + table);
			}
		}
	}

	@Test
	void processedDayGivesEveryFigure() throws Exception {
		// requests and bases: same-day subscribers, one per status, and active ones of older ages
		insert("tbl_karaoke_subscriber", "in_mode, amount, sub_date, status, billing_date", "IVR", "2000", 1, "1", 1);
		// Together with the row above and the same-day IVR leaver in the log, these make the three
		// IVR 2000 requests expected as ISubscription_Requests_20_AFN=3.
		insert("tbl_karaoke_subscriber", "in_mode, amount, sub_date, status, billing_date", "IVR", "2000", 1, "1", 1);
		insert("tbl_karaoke_subscriber", "in_mode, amount, sub_date, status, billing_date", "SMS", "8000", 1, "1", 1);
		insert("tbl_karaoke_subscriber", "in_mode, amount, sub_date, status, billing_date", "USSD", "500", 1, "11", 1);
		insert("tbl_karaoke_subscriber", "in_mode, amount, sub_date, status", "API", "2000", 1, "15");
		insert("tbl_karaoke_subscriber", "in_mode, amount, sub_date, status, billing_date", "CCI", "8000", 1, "2", 1);
		insert("tbl_karaoke_subscriber", "in_mode, amount, sub_date, status", "OBD", "500", 1, "2");
		for (int days : new int[] { 45, 100, 200, 400 }) {
			// Ages 45, 100, 200 and 400 land one each in the 31-90, 91-180, 180-365 and 365+
			// active buckets; the 400-day row plus the 107 bulk rows give
			// aon_activebase365_days=108, and active_Base=114 is 3 same-day + 4 aged + 107.
			insert("tbl_karaoke_subscriber", "in_mode, amount, sub_date, status", "IVR", "500", days, "1");
		}
		// 107 more make an active and grace base of 116, so arpu = revenue 290 / 116 = 2.5
		try (Statement stmt = conn.createStatement()) {
			// seq_1_to_107 is a MariaDB Sequence engine table yielding 107 rows, each becoming a
			// status '1' subscriber with its other columns left at their defaults.
			stmt.executeUpdate("insert into tbl_karaoke_subscriber (status, sub_date) select '1', subdate(curdate(), 400) from seq_1_to_107");
		}
		// a same-day leaver, and churn of every kind and age
		String log = "in_mode, amount, sub_date, unsub_date, unsub_mode, unsub_reason";
		insert("tbl_karaoke_subscriber_log", log, "IVR", "2000", 1, 1, "IVR", "USER");
		// With the same-day leaver, the four rows unsubscribed one day back make total_churn=4 and
		// fill aon_churnbase0_10_days=4.
		insert("tbl_karaoke_subscriber_log", log, "SMS", "8000", 5, 1, "SMS", "INSUFFICIENT BALANCE");
		insert("tbl_karaoke_subscriber_log", log, "API", "500", 5, 1, "API", "USER");
		insert("tbl_karaoke_subscriber_log", log, "IVR", "500", 5, 1, "bundle", "USER");
		for (int days : new int[] { 20, 45, 75, 120 }) {
			// The expected churn buckets follow how long ago unsub_date is, not the 150-day
			// subscription: 20, 45, 75 and 120 days fall in 11-30, 31-60, 61-90 and 91+.
			insert("tbl_karaoke_subscriber_log", log, "IVR", "500", 150, days, "IVR", "USER");
		}
		// charges: new, top-up, retry, renewal and dedication, and one of the day before
		String succ = "in_mode, CHARGEAMT, user_type, billing_date";
		insert("tbl_charging_succ", succ, "IVR", "2000", "NEW", 1);
		// Padded lower-case mode is expected to count as IVR, giving
		// ISuccessful_Subscriptions_20_AFN=2.
		insert("tbl_charging_succ", succ, " ivr ", "2000", "NEW", 1);
		insert("tbl_charging_succ", succ, "SMS", "8000", "NEW", 1);
		insert("tbl_charging_succ", succ, "OBD", "500", "NEW", 1);
		// Billed two days back, so Total_Subscription_Successful stays at the four NEW rows of day
		// one.
		insert("tbl_charging_succ", succ, "IVR", "2000", "NEW", 2);
		// Two successes plus the failed top-up give top_up_requests_20=3; amounts are expected in
		// hundredths, so revenue is 2 × 20 = 40.
		insert("tbl_charging_succ", succ, "IVR", "2000", "TOPUP", 1);
		insert("tbl_charging_succ", succ, "IVR", "2000", "TOPUP", 1);
		insert("tbl_charging_succ", succ, "IVR", "8000", "RETRY", 1);
		insert("tbl_charging_succ", succ, "OBD", "500", "RETRY", 1);
		// Expected outside every retry tier, since Subscription_Retry_20_AFN=0.
		insert("tbl_charging_succ", succ, "bundle", "2000", "RETRY", 1);
		insert("tbl_charging_succ", succ, "IVR", "2000", "RENEW", 1);
		insert("tbl_charging_succ", succ, "IVR", "2000", "GRACE", 1);
		insert("tbl_charging_succ", succ, "IVR", "500", "DED", 1);
		String fail = "in_mode, CHARGEAMT, ACTUAL_AMT, user_type, billing_date";
		insert("tbl_charging_fail", fail, "IVR", "2000", "2000", "TOPUP", 1);
		// Failed rows carry 0 in CHARGEAMT and the price in ACTUAL_AMT; this one plus the 8000
		// success gives Subscription_Retry_80_AFN=2.
		insert("tbl_charging_fail", fail, "IVR", "0", "8000", "RETRY", 1);
		insert("tbl_charging_fail", fail, "IVR", "0", "2000", "RENEW", 1);
		// Two schedules and one schedule log row make song_dedication_request_5=3 against the
		// single DED success.
		insert("tbl_ded_schedule", "billing_date", 1);
		insert("tbl_ded_schedule", "billing_date", 1);
		insert("tbl_ded_schedule_log", "billing_date", 1);
		// calls: live caller A, non-live callers B and C, and calls outside the month to date
		String cdr = "ani, duration, user_status, date_part";
		// Pulses are expected as whole started minutes per call: 61 s gives 2 and 125 s gives 3,
		// so A has 5 pulses, while B, C and C give 0, 1 and 2.
		insert("tbl_karaoke_cdr", cdr, "A", "61", "1", 1);
		insert("tbl_karaoke_cdr", cdr, "A", "125", "1", 1);
		insert("tbl_karaoke_cdr", cdr, "B", "0", "0", 1);
		insert("tbl_karaoke_cdr", cdr, "C", "20", "0", 1);
		insert("tbl_karaoke_cdr", cdr, "C", "90", "0", 1);
		// D is 40 days back and E is today, so neither counts in day-one calls or in the
		// month-to-date uniques, which stay at 3.
		insert("tbl_karaoke_cdr", cdr, "D", "30", "1", 40);
		insert("tbl_karaoke_cdr", cdr, "E", "30", "1", 0);

		InsertMisProcess.main(new String[] { "1" });

		// Ratios are expected truncated from raw seconds: 296 s over 3 unique callers gives 98,
		// over 5 calls 59; 5 calls over 3 uniques gives 1.
		assertRow(1, "ISubscription_Requests_20_AFN=3 SSubscription_Requests_80_AFN=1 USubscription_Requests_5_AFN=1 "
				+ "ASubscription_Requests_20_AFN=1 CSubscription_Requests_80_AFN=1 OSubscription_Requests_5_AFN=1 "
				+ "Total_Subscription_Requests_80_AFN=2 Total_Subscription_Requests_20_AFN=4 Total_Subscription_Requests_5_AFN=2 "
				+ "ISuccessful_Subscriptions_20_AFN=2 SSuccessful_Subscriptions_80_AFN=1 OSuccessful_Subscriptions_5_AFN=1 "
				+ "Total_Subscription_Successful=4 top_up_requests_20=3 top_up_successful_20=2 Top_Up_Revenue_20_AFN=40 "
				+ "Subscription_Retry_80_AFN=2 Subscription_Retry_20_AFN=0 Subscription_Retry_5_AFN=1 "
				+ "Retry_Successful_80_AFN=1 Retry_Successful_5_AFN=1 Total_Retry_Successful=2 "
				+ "Renewal_Requests_20_AFN=3 Total_Renewal_Requests=3 Renewal_Successful_20_AFN=2 Total_Renewal_Successful=2 Renewal_Revenue_20_AFN=40 Total_Renewal_Revenue=40 "
				+ "ivr=1 api=1 youth=1 others=1 voluntary_Churn=2 involuntary_churn=1 total_churn=4 "
				+ "song_dedication_request_5=3 song_dedication_successful=1 "
				+ "Subscription_Revenue_80_AFN=80 Subscription_Revenue_20_AFN=40 Subscription_Revenue_5_AFN=5 "
				+ "Total_Subscription_Revenue=250 total_revenue=290 net_Additions=2 "
				+ "active_Base=114 grace_Base=2 retry_base=2 "
				+ "ivr_totalCalls=5 ivr_calls_Live_Callers=2 ivr_calls_NonLive_Callers=3 "
				+ "ivr_total_MOU=4 ivr_mou_Live_Callers=3 ivr_mou_NonLive_Callers=1 "
				+ "ivr_total_Pulses=8 ivr_pulses_Live_callers=5 ivr_pulses_NonLive_Callers=3 "
				+ "ivr_total_Unique_Callers=3 ivr_unique_Live_Callers=1 ivr_unique_NonLive_Callers=2 "
				+ "ivr_unique_Callers_mtd=3 ivr_unique_Live_Callers_mtd=1 "
				+ "aon_activebase0_30_days=3 aon_activebase31_90_days=1 aon_activebase91_180_days=1 "
				+ "aon_activebase180_365_days=1 aon_activebase365_days=108 "
				+ "aon_churnbase0_10_days=4 aon_churnbase11_30_days=1 aon_churnbase31_60_days=1 "
				+ "aon_churnbase61_90_days=1 aon_churnbase91_days=1 "
				+ "mou_bucket0_Mins=1 mou_bucket0_2_Mins=1 mou_bucket3_5_Mins=0 mou_bucket16_25_Mins=1 mou_bucket51_Mins=3 "
				+ "arpu=2.5 arpu_Calls_per_Unique_User=1 arpu_Calls_Per_Unique_Live_User=5 arpu_MOU_Per_Unique_User=98 "
				+ "arpu_MOU_Per_Unique_Live_User=296 arpu_MOU_Per_Call=59 arpu_Pulses_Per_Unique_User=2 "
				+ "arpu_Pulses_per_Unique_Live_User=8 arpu_Pulse_Per_Call=1");
	}

	@Test
	void rerunReplacesOnlyThatDaysRow() throws Exception {
		// A row for another day that the run must not touch.
		insert("tbl_karaoke_mis_summary", "date_time, ivr_totalCalls", 2, "7");
		insert("tbl_karaoke_cdr", "ani, duration, user_status, date_part", "A", "61", "1", 1);
		InsertMisProcess.main(new String[] { "1" });
		insert("tbl_karaoke_cdr", "ani, duration, user_status, date_part", "B", "61", "1", 1);
		// The second run sees callers A and B; the day-one row must reflect it alone, with no
		// duplicate.
		InsertMisProcess.main(new String[] { "1" });

		assertEquals(2, count("select count(1) from tbl_karaoke_mis_summary"));
		assertRow(1, "ivr_totalCalls=2 ivr_total_Unique_Callers=2");
		assertRow(2, "ivr_totalCalls=7");
	}

	@Test
	void dayWithoutActivityGivesZerosAndGuardedRatios() throws Exception {
		// Subscribed 45 days back, so only the base and the 31-90 bucket are non-zero.
		insert("tbl_karaoke_subscriber", "in_mode, amount, sub_date, status", "IVR", "2000", 45, "1");
		InsertMisProcess.main(new String[] { "1" });

		// With no callers, each per-user and per-call ratio has a zero divisor and is expected as
		// 0.
		assertRow(1, "active_Base=1 aon_activebase31_90_days=1 total_revenue=0 arpu=0 ivr_totalCalls=0 "
				+ "ivr_total_MOU=0 ivr_total_Pulses=0 ISubscription_Requests_20_AFN=0 total_churn=0 net_Additions=0 "
				+ "arpu_Calls_per_Unique_User=0 arpu_MOU_Per_Unique_Live_User=0 arpu_MOU_Per_Call=0 arpu_Pulse_Per_Call=0");
	}

	@Test
	void unparseableChargeAmountIsSkipped() throws Exception {
		// "20.00" is expected to be skipped, so only the 2000 row counts, as one success and
		// revenue 20.
		insert("tbl_charging_succ", "in_mode, CHARGEAMT, user_type, billing_date", "IVR", "20.00", "NEW", 1);
		insert("tbl_charging_succ", "in_mode, CHARGEAMT, user_type, billing_date", "IVR", "2000", "NEW", 1);
		InsertMisProcess.main(new String[] { "1" });

		assertRow(1, "ISuccessful_Subscriptions_20_AFN=1 Total_Subscription_Successful=1 total_revenue=20");
	}

	@Test
	void failingQueryLeavesExistingRowUntouched() throws Exception {
		insert("tbl_karaoke_mis_summary", "date_time, ivr_totalCalls", 1, "7");
		// Leaves in_mode unset; the run must then keep the day's seeded row with 7 calls and add
		// none.
		insert("tbl_karaoke_subscriber", "amount, sub_date, status", "2000", 1, "1");
		insert("tbl_karaoke_cdr", "ani, duration, user_status, date_part", "A", "61", "1", 1);
		InsertMisProcess.main(new String[] { "1" });

		assertEquals(1, count("select count(1) from tbl_karaoke_mis_summary"));
		assertRow(1, "ivr_totalCalls=7");
	}

	@Test
	void badArgumentThrowsBeforeConnecting() throws Exception {
		// A server-wide counter of connection attempts; an unchanged value shows neither failing
		// call connected.
		String connections = "select variable_value from information_schema.global_status where variable_name = 'CONNECTIONS'";
		int before = count(connections);

		assertThrows(ArrayIndexOutOfBoundsException.class, () -> InsertMisProcess.main(new String[0]));
		assertThrows(NumberFormatException.class, () -> InsertMisProcess.main(new String[] { "x" }));
		assertEquals(before, count(connections));
	}

	/**
	 * Inserts one row; an Integer value stands for that many days before CURDATE() at 10:00.
	 */
	private static void insert(String table, String columns, Object... values) throws Exception {
		// Each Integer gets a date expression and any other value a plain mark, e.g. ("IVR", 45)
		// gives "?, subdate(curdate(), ?) + interval 10 hour".
		StringBuilder marks = new StringBuilder();
		for (Object value : values) {
			marks.append(marks.length() == 0 ? "" : ", ")
					.append(value instanceof Integer ? "subdate(curdate(), ?) + interval 10 hour" : "?");
		}
		try (PreparedStatement ps = conn.prepareStatement("insert into " + table + " (" + columns + ") values (" + marks + ")")) {
			for (int i = 0; i < values.length; i++) {
				// Binding stays positional because each value still fills exactly one mark, the
				// Integer inside its expression.
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
		}
	}

	private static int count(String sql) throws Exception {
		// Expects at least one row and reads the first column of the first row as an int.
		try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
			rs.next();
			return rs.getInt(1);
		}
	}

	/**
	 * Checks the summary row of the day df days back against space-separated column=value pairs.
	 */
	private static void assertRow(int df, String expected) throws Exception {
		// date_time is matched against the bare date, midnight of the day df days back.
		try (PreparedStatement ps = conn.prepareStatement("select * from tbl_karaoke_mis_summary where date_time = subdate(curdate(), ?)")) {
			ps.setInt(1, df);
			try (ResultSet rs = ps.executeQuery()) {
				assertTrue(rs.next(), "no summary row");
				for (String pair : expected.split(" ")) {
					String[] kv = pair.split("=");
					// Each named column is read as a double, so integer and decimal figures such
					// as 2.5 compare alike, and a NULL column reads as 0.
					assertEquals(Double.parseDouble(kv[1]), rs.getDouble(kv[0]), kv[0]);
				}
			}
		}
	}
}
