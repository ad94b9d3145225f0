/*
 * Builds one daily summary row of subscription, charging, churn, call-usage and base-size figures
 * for a day chosen as a number of days back from the current date, and writes it into
 * tbl_karaoke_mis_summary. main opens one connection and one shared Statement and runs a long
 * sequence of count and sum queries over the subscriber, subscriber log, charging success and
 * failure, dedication schedule and call detail tables. It keeps every figure in a local variable:
 * all are ints except arpu, which is a float. Per-channel and per-amount counts are then combined
 * into totals, revenue, churn, net additions and per-user ratios in a fixed order, because later
 * sums read earlier ones. Finally it deletes any existing summary row for that day and inserts a
 * new one, so a rerun for the same day replaces the row. The two private helpers turn the same day
 * offset into the date strings that the insert and the month-to-date queries need.
 */
package com.sydetix.main;

import com.sydetix.connection.DBConnection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Holds only static code: main does the whole run and the two helpers format dates from the same
 * day offset, so nothing carries state from one run to the next.
 */
public class InsertMisProcess {

	/**
	 * Expects args[0] to be an integer day offset. A missing argument or non-numeric text throws
	 * before the try block, so no connection is opened and nothing is written. Inside the try, an
	 * error raised before the delete leaves the old summary row in place, and one raised between
	 * the delete and the insert leaves the day without a row.
	 */
	public static void main(String[] args) {

		// df is the number of days back from the current date. Every per-day query uses
		// subdate(curdate(), df), so df = 1 targets yesterday and df = 0 targets today. The same
		// value goes to both date helpers so the stored date_time and the month-to-date range
		// follow the same day.
		int df = Integer.parseInt(args[0]);
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		String sql = null;
		// All counters start at zero and change only when a query returns a matching row, so a
		// channel or amount with no rows is written to the summary as 0.
		int ivr_totalCalls = 0;
		int ivr_calls_Live_Callers = 0;
		int ivr_calls_NonLive_Callers = 0;

		int ivr_total_MOU = 0;
		int ivr_mou_Live_Callers = 0;
		int ivr_mou_NonLive_Callers = 0;

		int ivr_total_Pulses = 0;
		int ivr_pulses_Live_callers = 0;
		int ivr_pulses_NonLive_Callers = 0;

		int ivr_total_Unique_Callers = 0;
		int ivr_unique_Live_Callers = 0;
		int ivr_unique_NonLive_Callers = 0;

		int ivr_unique_Callers_mtd = 0;
		int ivr_unique_Live_Callers_mtd = 0;

		// The I, A, O, C, S and U prefixed counters are filled from rows whose in_mode is IVR,
		// API, OBD, CCI, SMS and USSD. Each is split into three amount buckets by the suffixes 80,
		// 20 and 5.
		int ISubscription_Requests_80_AFN = 0;
		int ISubscription_Requests_20_AFN = 0;
		int ISubscription_Requests_5_AFN = 0;

		int ISuccessful_Subscriptions_80_AFN = 0;
		int ISuccessful_Subscriptions_20_AFN = 0;
		int ISuccessful_Subscriptions_5_AFN = 0;

		// These hold counts from tbl_karaoke_subscriber_log for rows whose sub_date and unsub_date
		// are both the target day. They are added into the prefixed request counters once both
		// request queries have run.
		int ivr_subscription_requests_received_80_log = 0;
		int ivr_subscription_requests_received_20_log = 0;
		int ivr_subscription_requests_received_5_log = 0;

		int ASubscription_Requests_80_AFN = 0;
		int ASubscription_Requests_20_AFN = 0;
		int ASubscription_Requests_5_AFN = 0;

		int ASuccessful_Subscriptions_80_AFN = 0;
		int ASuccessful_Subscriptions_20_AFN = 0;
		int ASuccessful_Subscriptions_5_AFN = 0;

		int api_subscription_requests_received_80_log = 0;
		int api_subscription_requests_received_20_log = 0;
		int api_subscription_requests_received_5_log = 0;

		int OSubscription_Requests_80_AFN = 0;
		int OSubscription_Requests_20_AFN = 0;
		int OSubscription_Requests_5_AFN = 0;

		int OSuccessful_Subscriptions_80_AFN = 0;
		int OSuccessful_Subscriptions_20_AFN = 0;
		int OSuccessful_Subscriptions_5_AFN = 0;

		int obd_subscription_requests_received_80_log = 0;
		int obd_subscription_requests_received_20_log = 0;
		int obd_subscription_requests_received_5_log = 0;

		int CSubscription_Requests_80_AFN = 0;
		int CSubscription_Requests_20_AFN = 0;
		int CSubscription_Requests_5_AFN = 0;

		int CSuccessful_Subscriptions_80_AFN = 0;
		int CSuccessful_Subscriptions_20_AFN = 0;
		int CSuccessful_Subscriptions_5_AFN = 0;

		int cci_subscription_requests_received_80_log = 0;
		int cci_subscription_requests_received_20_log = 0;
		int cci_subscription_requests_received_5_log = 0;

		int SSubscription_Requests_80_AFN = 0;
		int SSubscription_Requests_20_AFN = 0;
		int SSubscription_Requests_5_AFN = 0;

		int SSuccessful_Subscriptions_80_AFN = 0;
		int SSuccessful_Subscriptions_20_AFN = 0;
		int SSuccessful_Subscriptions_5_AFN = 0;

		int sms_subscription_requests_received_80_log = 0;
		int sms_subscription_requests_received_20_log = 0;
		int sms_subscription_requests_received_5_log = 0;

		int USubscription_Requests_80_AFN = 0;
		int USubscription_Requests_20_AFN = 0;
		int USubscription_Requests_5_AFN = 0;

		int USuccessful_Subscriptions_80_AFN = 0;
		int USuccessful_Subscriptions_20_AFN = 0;
		int USuccessful_Subscriptions_5_AFN = 0;

		int ussd_subscription_requests_received_80_log = 0;
		int ussd_subscription_requests_received_20_log = 0;
		int ussd_subscription_requests_received_5_log = 0;

		// For each channel and amount, the retry total is set later as successful plus failed
		// retries. The successful counts come from tbl_charging_succ and the failed ones from
		// tbl_charging_fail.
		int ivr_subscription_retry_80 = 0;
		int ivr_subscription_retry_20 = 0;
		int ivr_subscription_retry_5 = 0;

		int ivr_retry_successfull_80 = 0;
		int ivr_retry_successfull_20 = 0;
		int ivr_retry_successfull_5 = 0;

		int ivr_retry_failed_80 = 0;
		int ivr_retry_failed_20 = 0;
		int ivr_retry_failed_5 = 0;

		int api_subscription_retry_80 = 0;
		int api_subscription_retry_20 = 0;
		int api_subscription_retry_5 = 0;

		int api_retry_successfull_80 = 0;
		int api_retry_successfull_20 = 0;
		int api_retry_successfull_5 = 0;

		int api_retry_failed_80 = 0;
		int api_retry_failed_20 = 0;
		int api_retry_failed_5 = 0;

		int obd_subscription_retry_80 = 0;
		int obd_subscription_retry_20 = 0;
		int obd_subscription_retry_5 = 0;

		int obd_retry_successfull_80 = 0;
		int obd_retry_successfull_20 = 0;
		int obd_retry_successfull_5 = 0;

		int obd_retry_failed_80 = 0;
		int obd_retry_failed_20 = 0;
		int obd_retry_failed_5 = 0;

		int cci_subscription_retry_80 = 0;
		int cci_subscription_retry_20 = 0;
		int cci_subscription_retry_5 = 0;

		int cci_retry_successfull_80 = 0;
		int cci_retry_successfull_20 = 0;
		int cci_retry_successfull_5 = 0;

		int cci_retry_failed_80 = 0;
		int cci_retry_failed_20 = 0;
		int cci_retry_failed_5 = 0;

		int sms_subscription_retry_80 = 0;
		int sms_subscription_retry_20 = 0;
		int sms_subscription_retry_5 = 0;

		int sms_retry_successfull_80 = 0;
		int sms_retry_successfull_20 = 0;
		int sms_retry_successfull_5 = 0;

		int sms_retry_failed_80 = 0;
		int sms_retry_failed_20 = 0;
		int sms_retry_failed_5 = 0;

		int ussd_subscription_retry_80 = 0;
		int ussd_subscription_retry_20 = 0;
		int ussd_subscription_retry_5 = 0;

		int ussd_retry_successfull_80 = 0;
		int ussd_retry_successfull_20 = 0;
		int ussd_retry_successfull_5 = 0;

		int ussd_retry_failed_80 = 0;
		int ussd_retry_failed_20 = 0;
		int ussd_retry_failed_5 = 0;

		// Cross-channel retry totals. Retry_Successful also drives the retry revenue that is later
		// folded into Total_Subscription_Revenue.
		int Subscription_Retry_80_AFN = 0;
		int Subscription_Retry_20_AFN = 0;
		int Subscription_Retry_5_AFN = 0;

		int Retry_Successful_80_AFN = 0;
		int Retry_Successful_20_AFN = 0;
		int Retry_Successful_5_AFN = 0;
		int Total_Retry_Successful = 0;

		int Total_Subscription_Requests_80_AFN = 0;
		int Total_Subscription_Requests_20_AFN = 0;
		int Total_Subscription_Requests_5_AFN = 0;

		int Total_Subscription_Successful_80_AFN = 0;
		int Total_Subscription_Successful_20_AFN = 0;
		int Total_Subscription_Successful_5_AFN = 0;
		int Total_Subscription_Successful = 0;

		// Renewal requests are derived as successes plus failures, so only the success counts
		// carry renewal revenue.
		int Renewal_Requests_80_AFN = 0;
		int Renewal_Requests_20_AFN = 0;
		int Renewal_Requests_5_AFN = 0;
		int Total_Renewal_Requests = 0;

		int Renewal_Successful_80_AFN = 0;
		int Renewal_Successful_20_AFN = 0;
		int Renewal_Successful_5_AFN = 0;
		int Total_Renewal_Successful = 0;
		int renewal_failed_80 = 0;
		int renewal_failed_20 = 0;
		int renewal_failed_5 = 0;

		// Per-mode counts of unsubscriptions on the target day whose reason is not insufficient
		// balance. youth is filled from the mode text bundle, and others comes from a separate
		// query over modes outside a fixed list.
		int ivr = 0;
		int cci = 0;
		int sms = 0;
		int api = 0;
		int ussd = 0;
		int youth = 0;
		int others = 0;

		int voluntary_Churn = 0;
		int involuntary_churn = 0;
		int total_churn = 0;

		int song_dedication_request_5 = 0;
		int song_dedication_request_5_log = 0;
		int song_dedication_successful = 0;

		int crbt_request_received = 0;
		int successful_CRBT_Count = 0;

		// Top-up requests start as a copy of the success count and then gain the failure count, so
		// the success query has to run before the failure query.
		int top_up_requests_80 = 0;
		int top_up_requests_20 = 0;
		int top_up_requests_5 = 0;

		int top_up_successful_80 = 0;
		int top_up_successful_20 = 0;
		int top_up_successful_5 = 0;

		int total_recordings = 0;
		int unique_recorders = 0;
		int no_of_recordings_authorized = 0;
		int total_un_authorized_recordings = 0;
		int no_of_content_shared_to_users = 0;
		int total_likes = 0;
		int recording_per_users = 0;
		int likes_recording = 0;

		int total_recordings_songs_s = 0;
		int total_songs_authorised_s = 0;
		int total_songs_not_authorised_s = 0;
		int total_likes_on_songs_s = 0;
		int total_calls_on_songs_dac_s = 0;
		int songs_abuse_reported_s = 0;
		int total_number_of_songs_shared_dedication_s = 0;

		int total_recordings_songs_f = 0;
		int total_songs_authorised_f = 0;
		int total_songs_not_authorised_f = 0;
		int total_likes_on_songs_f = 0;
		int total_calls_on_songs_dac_f = 0;
		int songs_abuse_reported_f = 0;
		int total_number_of_songs_shared_dedication_f = 0;

		int Top_Up_Revenue_80_AFN = 0;
		int Top_Up_Revenue_20_AFN = 0;
		int Top_Up_Revenue_5_AFN = 0;
		int Total_Top_Up_Revenue = 0;

		int song_dedication_revenue = 0;

		int Subscription_Revenue_80_AFN = 0;
		int Subscription_Revenue_20_AFN = 0;
		int Subscription_Revenue_5_AFN = 0;
		int Total_Subscription_Revenue = 0;

		int Renewal_Revenue_80_AFN = 0;
		int Renewal_Revenue_20_AFN = 0;
		int Renewal_Revenue_5_AFN = 0;
		int Total_Renewal_Revenue = 0;

		int gifted_Request_revenue_80 = 0;
		int gifted_Request_revenue_20 = 0;
		int gifted_Request_revenue_5 = 0;
		int total_gifted_Request_revenue = 0;

		int total_revenue = 0;

		int net_Additions = 0;

		int active_Base = 0;
		int grace_Base = 0;
		int retry_base = 0;
		int calls = 0;
		int mou = 0;
		int ucall = 0;
		int ulcall = 0;
		int uncall = 0;
		int pulse = 0;

		int total_MOU = 0;
		int total_Live_MOU = 0;

		int total_Pulses = 0;
		int total_Live_Pulses = 0;

		int total_Unique_Callers = 0;
		int total_Unique_Live_Callers = 0;

		int total_Unique_Callers_MTD = 0;
		int total_Unique_Live_Callers_MTD = 0;

		int aon_activebase0_30_days = 0;
		int aon_activebase31_90_days = 0;
		int aon_activebase91_180_days = 0;
		int aon_activebase180_365_days = 0;
		int aon_activebase365_days = 0;

		int aon_churnbase0_10_days = 0;
		int aon_churnbase11_30_days = 0;
		int aon_churnbase31_60_days = 0;
		int aon_churnbase61_90_days = 0;
		int aon_churnbase91_days = 0;

		int mou_bucket0_Mins = 0;
		int mou_bucket0_2_Mins = 0;
		int mou_bucket3_5_Mins = 0;
		int mou_bucket6_10_Mins = 0;
		int mou_bucket11_15_Min = 0;
		int mou_bucket16_25_Mins = 0;
		int mou_bucket26_50_Mins = 0;
		int mou_bucket51_Mins = 0;

		// arpu is the only float figure. It reaches the insert through string concatenation, so
		// its text form, such as 2.5, is what the column receives.
		float arpu = 0;

		// These ratios are ints, so each division truncates: 10 calls over 4 unique callers stores
		// 2.
		int arpu_Calls_per_Unique_User = 0;
		int arpu_Calls_Per_Unique_Live_User = 0;
		int arpu_MOU_Per_Unique_User = 0;
		int arpu_MOU_Per_Unique_Live_User = 0;
		int arpu_MOU_Per_Call = 0;

		int arpu_Pulses_Per_Unique_User = 0;
		int arpu_Pulses_per_Unique_Live_User = 0;
		int arpu_Pulse_Per_Call = 0;

		try {
			// One connection and one Statement serve every query in turn. Under JDBC, executing a
			// new query on the same Statement closes the ResultSet it returned before, so only the
			// last one can still be open when the finally block runs.
			conn = DBConnection.getConnection();
			stmt = conn.createStatement();

			// Subscription_Requests Query
			sql = "select count(1) as cnt, in_mode, amount from tbl_karaoke_subscriber where date(sub_date) = subdate(curdate(),'"
					+ df + "')  group by in_mode, amount";
			// Groups the target day's subscriber rows by channel and amount. Each group comes back
			// as one row carrying its count, so the loop assigns rather than adds. Amount is
			// compared as exact text, so a value such as ' 8000' or '8000.0' matches no bucket and
			// its count is dropped.
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				// in_mode is trimmed and compared ignoring case, so ' ivr' and 'IVR' reach the
				// same counter; if the database returns them as separate groups, the later row
				// replaces the earlier count. A null in_mode throws here, and the outer catch then
				// skips every later step, including the insert.
				if (rs.getString("in_mode").trim().equalsIgnoreCase("IVR")) {
					if (rs.getString("amount").equals("8000")) {
						ISubscription_Requests_80_AFN = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("2000")) {
						ISubscription_Requests_20_AFN = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("500")) {
						ISubscription_Requests_5_AFN = rs.getInt("cnt");
					}
				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("API")) {
					if (rs.getString("amount").equals("8000")) {
						ASubscription_Requests_80_AFN = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("2000")) {
						ASubscription_Requests_20_AFN = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("500")) {
						ASubscription_Requests_5_AFN = rs.getInt("cnt");
					}
				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("OBD")) {
					if (rs.getString("amount").equals("8000")) {
						OSubscription_Requests_80_AFN = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("2000")) {
						OSubscription_Requests_20_AFN = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("500")) {
						OSubscription_Requests_5_AFN = rs.getInt("cnt");
					}
				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("CCI")) {
					if (rs.getString("amount").equals("8000")) {
						CSubscription_Requests_80_AFN = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("2000")) {
						CSubscription_Requests_20_AFN = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("500")) {
						CSubscription_Requests_5_AFN = rs.getInt("cnt");
					}

				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("SMS")) {
					if (rs.getString("amount").equals("8000")) {
						SSubscription_Requests_80_AFN = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("2000")) {
						SSubscription_Requests_20_AFN = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("500")) {
						SSubscription_Requests_5_AFN = rs.getInt("cnt");
					}
				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("USSD")) {
					if (rs.getString("amount").equals("8000")) {
						USubscription_Requests_80_AFN = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("2000")) {
						USubscription_Requests_20_AFN = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("500")) {
						USubscription_Requests_5_AFN = rs.getInt("cnt");
					}
				}
			}
			rs.close();

			// Counts log rows whose sub_date and unsub_date both fall on the target day, grouped
			// by channel and amount text in the same way as the query above, with the same
			// exact-text amount match.
			sql = "select count(1) as cnt, in_mode, amount from tbl_karaoke_subscriber_log where date(sub_date) = subdate(curdate(),'"
					+ df + "') and date(unsub_date) = subdate(curdate(),'"+df+"')  group by in_mode, amount";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				if (rs.getString("in_mode").trim().equalsIgnoreCase("IVR")) {
					if (rs.getString("amount").equals("8000")) {
						ivr_subscription_requests_received_80_log = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("2000")) {
						ivr_subscription_requests_received_20_log = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("500")) {
						ivr_subscription_requests_received_5_log = rs.getInt("cnt");
					}
				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("API")) {
					if (rs.getString("amount").equals("8000")) {
						api_subscription_requests_received_80_log = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("2000")) {
						api_subscription_requests_received_20_log = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("500")) {
						api_subscription_requests_received_5_log = rs.getInt("cnt");
					}
				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("OBD")) {
					if (rs.getString("amount").equals("8000")) {
						obd_subscription_requests_received_80_log = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("2000")) {
						obd_subscription_requests_received_20_log = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("500")) {
						obd_subscription_requests_received_5_log = rs.getInt("cnt");
					}
				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("CCI")) {
					if (rs.getString("amount").equals("8000")) {
						cci_subscription_requests_received_80_log = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("2000")) {
						cci_subscription_requests_received_20_log = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("500")) {
						cci_subscription_requests_received_5_log = rs.getInt("cnt");
					}

				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("SMS")) {
					if (rs.getString("amount").equals("8000")) {
						sms_subscription_requests_received_80_log = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("2000")) {
						sms_subscription_requests_received_20_log = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("500")) {
						sms_subscription_requests_received_5_log = rs.getInt("cnt");
					}
				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("USSD")) {
					if (rs.getString("amount").equals("8000")) {
						ussd_subscription_requests_received_80_log = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("2000")) {
						ussd_subscription_requests_received_20_log = rs.getInt("cnt");
					} else if (rs.getString("amount").equals("500")) {
						ussd_subscription_requests_received_5_log = rs.getInt("cnt");
					}
				}
			}
			rs.close();

			// Merges the same-day log counts into the request counters; this has to happen before
			// the Total_Subscription_Requests sums further down. Example: 20 IVR rows with amount
			// 8000 in the subscriber table plus 3 in the log give ISubscription_Requests_80_AFN =
			// 23.
			ISubscription_Requests_80_AFN += ivr_subscription_requests_received_80_log;
			ASubscription_Requests_80_AFN += api_subscription_requests_received_80_log;
			OSubscription_Requests_80_AFN += obd_subscription_requests_received_80_log;
			CSubscription_Requests_80_AFN += cci_subscription_requests_received_80_log;
			SSubscription_Requests_80_AFN += sms_subscription_requests_received_80_log;
			USubscription_Requests_80_AFN += ussd_subscription_requests_received_80_log;

			ISubscription_Requests_20_AFN += ivr_subscription_requests_received_20_log;
			ASubscription_Requests_20_AFN += api_subscription_requests_received_20_log;
			OSubscription_Requests_20_AFN += obd_subscription_requests_received_20_log;
			CSubscription_Requests_20_AFN += cci_subscription_requests_received_20_log;
			SSubscription_Requests_20_AFN += sms_subscription_requests_received_20_log;
			USubscription_Requests_20_AFN += ussd_subscription_requests_received_20_log;

			ISubscription_Requests_5_AFN += ivr_subscription_requests_received_5_log;
			ASubscription_Requests_5_AFN += api_subscription_requests_received_5_log;
			OSubscription_Requests_5_AFN += obd_subscription_requests_received_5_log;
			CSubscription_Requests_5_AFN += cci_subscription_requests_received_5_log;
			SSubscription_Requests_5_AFN += sms_subscription_requests_received_5_log;
			USubscription_Requests_5_AFN += ussd_subscription_requests_received_5_log;

			// Successful Subscription Counting
			sql = "select count(1) as cnt,in_mode, CHARGEAMT from tbl_charging_succ where user_type = 'NEW' and date(billing_date) = subdate(curdate(),'"
					+ df + "') group by in_mode,CHARGEAMT";
			// Successful first-time charges are rows of tbl_charging_succ with user_type NEW on
			// the target day, grouped by channel and CHARGEAMT. Unlike the request loops,
			// CHARGEAMT is parsed to an int and counts are added, so groups whose text differs but
			// parses to the same number accumulate into one bucket.
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				if (rs.getString("in_mode").trim().equalsIgnoreCase("IVR")) {
					// A CHARGEAMT that is null or not an integer makes parseInt throw. The stack
					// trace is printed, chrgamt stays 0 and the row falls through every branch, so
					// its count is ignored instead of ending the run.
					String chargeamnt = rs.getString("CHARGEAMT");
					int chrgamt = 0;
					try {
						chrgamt = Integer.parseInt(chargeamnt);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The parsed value is compared as a number, so text such as '08000' reaches
					// the 8000 bucket. Amounts other than 8000, 2000 and 500 are dropped.
					if (chrgamt == 8000) {
						ISuccessful_Subscriptions_80_AFN += rs.getInt("cnt");
					} else if (chrgamt == 2000) {
						ISuccessful_Subscriptions_20_AFN += rs.getInt("cnt");
					} else if (chrgamt == 500) {
						ISuccessful_Subscriptions_5_AFN += rs.getInt("cnt");
					}
				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("API")) {
					String chargeamnt = rs.getString("CHARGEAMT");
					int chrgamt = 0;
					try {
						chrgamt = Integer.parseInt(chargeamnt);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (chrgamt == 8000) {
						ASuccessful_Subscriptions_80_AFN += rs.getInt("cnt");
					} else if (chrgamt == 2000) {
						ASuccessful_Subscriptions_20_AFN += rs.getInt("cnt");
					} else if (chrgamt == 500) {
						ASuccessful_Subscriptions_5_AFN += rs.getInt("cnt");
					}
				}
				if (rs.getString("in_mode").trim().equalsIgnoreCase("OBD")) {
					String chargeamnt = rs.getString("CHARGEAMT");
					int chrgamt = 0;
					try {
						chrgamt = Integer.parseInt(chargeamnt);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (chrgamt == 8000) {
						OSuccessful_Subscriptions_80_AFN += rs.getInt("cnt");
					} else if (chrgamt == 2000) {
						OSuccessful_Subscriptions_20_AFN += rs.getInt("cnt");
					} else if (chrgamt == 500) {
						OSuccessful_Subscriptions_5_AFN += rs.getInt("cnt");
					}
				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("CCI")) {
					String chargeamnt = rs.getString("CHARGEAMT");
					int chrgamt = 0;
					try {
						chrgamt = Integer.parseInt(chargeamnt);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (chrgamt == 8000) {
						CSuccessful_Subscriptions_80_AFN += rs.getInt("cnt");
					} else if (chrgamt == 2000) {
						CSuccessful_Subscriptions_20_AFN += rs.getInt("cnt");
					} else if (chrgamt == 500) {
						CSuccessful_Subscriptions_5_AFN += rs.getInt("cnt");
					}

				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("SMS")) {
					String chargeamnt = rs.getString("CHARGEAMT");
					int chrgamt = 0;
					try {
						chrgamt = Integer.parseInt(chargeamnt);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (chrgamt == 8000) {
						SSuccessful_Subscriptions_80_AFN += rs.getInt("cnt");
					} else if (chrgamt == 2000) {
						SSuccessful_Subscriptions_20_AFN += rs.getInt("cnt");
					} else if (chrgamt == 500) {
						SSuccessful_Subscriptions_5_AFN += rs.getInt("cnt");
					}
				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("USSD")) {
					String chargeamnt = rs.getString("CHARGEAMT");
					int chrgamt = 0;
					try {
						chrgamt = Integer.parseInt(chargeamnt);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (chrgamt == 8000) {
						USuccessful_Subscriptions_80_AFN += rs.getInt("cnt");
					} else if (chrgamt == 2000) {
						USuccessful_Subscriptions_20_AFN += rs.getInt("cnt");
					} else if (chrgamt == 500) {
						USuccessful_Subscriptions_5_AFN += rs.getInt("cnt");
					}
				}
			}
			rs.close();
			rs = null;

			// topup requests calculating
			sql = "select count(1) as cnt, CHARGEAMT from tbl_charging_succ where user_type = 'TOPUP' and date(billing_date) = subdate(curdate(),'"
					+ df + "') group by CHARGEAMT";
			// Top-up charges are grouped only by CHARGEAMT, with no channel split. Each success
			// count is added to top_up_successful and mirrored into top_up_requests. Example: 12
			// successful 8000 charges give both values 12 before failures are added.
			rs = stmt.executeQuery(sql);
			while (rs.next()) {

				String chargeamnt = rs.getString("CHARGEAMT");
				int chrgamt = 0;
				try {
					chrgamt = Integer.parseInt(chargeamnt);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (chrgamt == 8000) {
					top_up_successful_80 += rs.getInt("cnt");
					// Copying the running success total keeps top_up_requests equal to successes
					// until the failure loop starts adding to it.
					top_up_requests_80 = top_up_successful_80;
				} else if (chrgamt == 2000) {
					top_up_successful_20 += rs.getInt("cnt");
					top_up_requests_20 = top_up_successful_20;
				} else if (chrgamt == 500) {
					top_up_successful_5 += rs.getInt("cnt");
					top_up_requests_5 = top_up_successful_5;
				}
			}

			sql = "select count(1) as cnt, CHARGEAMT from tbl_charging_fail where user_type = 'TOPUP' and date(billing_date) = subdate(curdate(),'"
					+ df + "') group by CHARGEAMT";
			// Failed top-ups raise only the request counts: with 3 failures the example above ends
			// with top_up_requests_80 = 15 and top_up_successful_80 = 12. Executing on the shared
			// Statement also closes the success ResultSet, which is not closed explicitly.
			rs = stmt.executeQuery(sql);
			while (rs.next()) {

				String chargeamnt = rs.getString("CHARGEAMT");
				int chrgamt = 0;
				try {
					chrgamt = Integer.parseInt(chargeamnt);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (chrgamt == 8000) {
					top_up_requests_80 += rs.getInt("cnt");
				} else if (chrgamt == 2000) {
					top_up_requests_20 += rs.getInt("cnt");
				} else if (chrgamt == 500) {
					top_up_requests_5 += rs.getInt("cnt");
				}
			}

			// retry subscription calculation
			sql = "select count(1) as cnt,in_mode, CHARGEAMT from tbl_charging_succ where user_type = 'RETRY' and date(billing_date) = subdate(curdate(),'"
					+ df + "') group by in_mode,CHARGEAMT";
			// Successful retry charges per channel and CHARGEAMT, parsed and added as in the NEW
			// loop. Rows whose in_mode is bundle match the last branch and are counted nowhere.
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				if (rs.getString("in_mode").trim().equalsIgnoreCase("IVR")) {
					String chargeamnt = rs.getString("CHARGEAMT");
					int chrgamt = 0;
					try {
						chrgamt = Integer.parseInt(chargeamnt);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (chrgamt == 8000) {
						ivr_retry_successfull_80 += rs.getInt("cnt");
					} else if (chrgamt == 2000) {
						ivr_retry_successfull_20 += rs.getInt("cnt");
					} else if (chrgamt == 500) {
						ivr_retry_successfull_5 += rs.getInt("cnt");
					}
				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("API")) {
					String chargeamnt = rs.getString("CHARGEAMT");
					int chrgamt = 0;
					try {
						chrgamt = Integer.parseInt(chargeamnt);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (chrgamt == 8000) {
						api_retry_successfull_80 += rs.getInt("cnt");
					} else if (chrgamt == 2000) {
						api_retry_successfull_20 += rs.getInt("cnt");
					} else if (chrgamt == 500) {
						api_retry_successfull_5 += rs.getInt("cnt");
					}
				}else if(rs.getString("in_mode").trim().equalsIgnoreCase("OBD")){
					String chargeamnt = rs.getString("CHARGEAMT");
					int chrgamt = 0;
					try {
						chrgamt = Integer.parseInt(chargeamnt);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (chrgamt == 8000) {
						obd_retry_successfull_80 += rs.getInt("cnt");
					} else if (chrgamt == 2000) {
						obd_retry_successfull_20 += rs.getInt("cnt");
					} else if (chrgamt == 500) {
						obd_retry_successfull_5 += rs.getInt("cnt");
					}
				}else if (rs.getString("in_mode").trim().equalsIgnoreCase("CCI")) {
					String chargeamnt = rs.getString("CHARGEAMT");
					int chrgamt = 0;
					try {
						chrgamt = Integer.parseInt(chargeamnt);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (chrgamt == 8000) {
						cci_retry_successfull_80 += rs.getInt("cnt");
					} else if (chrgamt == 2000) {
						cci_retry_successfull_20 += rs.getInt("cnt");
					} else if (chrgamt == 500) {
						cci_retry_successfull_5 += rs.getInt("cnt");
					}
				}else if (rs.getString("in_mode").trim().equalsIgnoreCase("SMS")) {
					String chargeamnt = rs.getString("CHARGEAMT");
					int chrgamt = 0;
					try {
						chrgamt = Integer.parseInt(chargeamnt);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (chrgamt == 8000) {
						sms_retry_successfull_80 += rs.getInt("cnt");
					} else if (chrgamt == 2000) {
						sms_retry_successfull_20 += rs.getInt("cnt");
					} else if (chrgamt == 500) {
						sms_retry_successfull_5 += rs.getInt("cnt");
					}
				}else if (rs.getString("in_mode").trim().equalsIgnoreCase("USSD")) {
					String chargeamnt = rs.getString("CHARGEAMT");
					int chrgamt = 0;
					try {
						chrgamt = Integer.parseInt(chargeamnt);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (chrgamt == 8000) {
						ussd_retry_successfull_80 += rs.getInt("cnt");
					} else if (chrgamt == 2000) {
						ussd_retry_successfull_20 += rs.getInt("cnt");
					} else if (chrgamt == 500) {
						ussd_retry_successfull_5 += rs.getInt("cnt");
					}
				}else if (rs.getString("in_mode").trim().equalsIgnoreCase("bundle")) {
					// retry counts for bundle are not collected
				}
			}
			rs.close();
			rs =null;
			// Retry failures are grouped by ACTUAL_AMT rather than CHARGEAMT and compared as exact
			// text. They feed only the retry attempt totals, never the successful totals or revenue.
			sql = "select count(1) as cnt,in_mode, ACTUAL_AMT from tbl_charging_fail where user_type = 'RETRY' and date(billing_date) = subdate(curdate(),'"
					+ df + "') group by in_mode,ACTUAL_AMT";
			// Each channel and amount comes back as one grouped row, so the counts are assigned. A
			// null in_mode or ACTUAL_AMT throws and the outer catch ends the run before anything
			// is written.
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				if (rs.getString("in_mode").trim().equalsIgnoreCase("IVR")) {
					if (rs.getString("ACTUAL_AMT").equals("8000")) {
						ivr_retry_failed_80 = rs.getInt("cnt");
					} else if (rs.getString("ACTUAL_AMT").equals("2000")) {
						ivr_retry_failed_20 = rs.getInt("cnt");
					} else if (rs.getString("ACTUAL_AMT").equals("500")) {
						ivr_retry_failed_5 = rs.getInt("cnt");
					}
				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("API")) {
					if (rs.getString("ACTUAL_AMT").equals("8000")) {
						api_retry_failed_80 = rs.getInt("cnt");
					} else if (rs.getString("ACTUAL_AMT").equals("2000")) {
						api_retry_failed_20 = rs.getInt("cnt");
					} else if (rs.getString("ACTUAL_AMT").equals("500")) {
						api_retry_failed_5 = rs.getInt("cnt");
					}
				}
				if (rs.getString("in_mode").trim().equalsIgnoreCase("OBD")) {
					if (rs.getString("ACTUAL_AMT").equals("8000")) {
						obd_retry_failed_80 = rs.getInt("cnt");
					} else if (rs.getString("ACTUAL_AMT").equals("2000")) {
						obd_retry_failed_20 = rs.getInt("cnt");
					} else if (rs.getString("ACTUAL_AMT").equals("500")) {
						obd_retry_failed_5 = rs.getInt("cnt");
					}
				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("CCI")) {
					if (rs.getString("ACTUAL_AMT").equals("8000")) {
						cci_retry_failed_80 = rs.getInt("cnt");
					} else if (rs.getString("ACTUAL_AMT").equals("2000")) {
						cci_retry_failed_20 = rs.getInt("cnt");
					} else if (rs.getString("ACTUAL_AMT").equals("500")) {
						cci_retry_failed_5 = rs.getInt("cnt");
					}
				}else if (rs.getString("in_mode").trim().equalsIgnoreCase("SMS")) {
					if (rs.getString("ACTUAL_AMT").equals("8000")) {
						sms_retry_failed_80 = rs.getInt("cnt");
					} else if (rs.getString("ACTUAL_AMT").equals("2000")) {
						sms_retry_failed_20 = rs.getInt("cnt");
					} else if (rs.getString("ACTUAL_AMT").equals("500")) {
						sms_retry_failed_5 = rs.getInt("cnt");
					}
				}else if (rs.getString("in_mode").trim().equalsIgnoreCase("USSD")) {
					if (rs.getString("ACTUAL_AMT").equals("8000")) {
						ussd_retry_failed_80 = rs.getInt("cnt");
					} else if (rs.getString("ACTUAL_AMT").equals("2000")) {
						ussd_retry_failed_20 = rs.getInt("cnt");
					} else if (rs.getString("ACTUAL_AMT").equals("500")) {
						ussd_retry_failed_5 = rs.getInt("cnt");
					}
				}
			}
			rs.close();
			rs =null;
			// Total Retry Subscription count after grace

			ivr_subscription_retry_80 = ivr_retry_successfull_80 + ivr_retry_failed_80;
			// Retry attempts per channel and amount are successes plus failures: 7 successful and
			// 2 failed IVR retries at 8000 give ivr_subscription_retry_80 = 9. Both the success
			// and failure loops have to be complete before this point.
			ivr_subscription_retry_20 = ivr_retry_successfull_20 + ivr_retry_failed_20;
			ivr_subscription_retry_5 = ivr_retry_successfull_5 + ivr_retry_failed_5;

			api_subscription_retry_80 = api_retry_successfull_80 + api_retry_failed_80;
			api_subscription_retry_20 = api_retry_successfull_20 + api_retry_failed_20;
			api_subscription_retry_5 = api_retry_successfull_5 + api_retry_failed_5;

			obd_subscription_retry_80 = obd_retry_successfull_80 + obd_retry_failed_80;
			obd_subscription_retry_20 = obd_retry_successfull_20 + obd_retry_failed_20;
			obd_subscription_retry_5 = obd_retry_successfull_5 + obd_retry_failed_5;

			cci_subscription_retry_80 = cci_retry_successfull_80 + cci_retry_failed_80;
			cci_subscription_retry_20 = cci_retry_successfull_20 + cci_retry_failed_20;
			cci_subscription_retry_5 = cci_retry_successfull_5 + cci_retry_failed_5;

			sms_subscription_retry_80 = sms_retry_successfull_80 + sms_retry_failed_80;
			sms_subscription_retry_20 = sms_retry_successfull_20 + sms_retry_failed_20;
			sms_subscription_retry_5 = sms_retry_successfull_5 + sms_retry_failed_5;

			ussd_subscription_retry_80 = ussd_retry_successfull_80 + ussd_retry_failed_80;
			ussd_subscription_retry_20 = ussd_retry_successfull_20 + ussd_retry_failed_20;
			ussd_subscription_retry_5 = ussd_retry_successfull_5 + ussd_retry_failed_5;

			// total retry subscriptions

			Subscription_Retry_80_AFN = ivr_subscription_retry_80 + ussd_subscription_retry_80
					+ sms_subscription_retry_80 + cci_subscription_retry_80 + obd_subscription_retry_80 + api_subscription_retry_80;

			// The cross-channel retry totals add the six per-channel attempt counts for each
			// amount, so they include failed retries as well as successful ones.
			Subscription_Retry_20_AFN = ivr_subscription_retry_20 + ussd_subscription_retry_20
					+ sms_subscription_retry_20 + cci_subscription_retry_20 + obd_subscription_retry_20 + api_subscription_retry_20;

			Subscription_Retry_5_AFN = ivr_subscription_retry_5 + ussd_subscription_retry_5
					+ sms_subscription_retry_5 + cci_subscription_retry_5 + obd_subscription_retry_5 + api_subscription_retry_5;

			// Retry total successfull after grace retry charging

			Retry_Successful_80_AFN = ivr_retry_successfull_80 + api_retry_successfull_80
					+ obd_retry_successfull_80 + cci_retry_successfull_80 + sms_retry_successfull_80
					+ ussd_retry_successfull_80;

			Retry_Successful_20_AFN = ivr_retry_successfull_20 + api_retry_successfull_20
					+ obd_retry_successfull_20 + cci_retry_successfull_20 + sms_retry_successfull_20
					+ ussd_retry_successfull_20;

			// Retry_Successful sums only the successful retries per amount; these feed
			// Total_Retry_Successful, retry revenue and net additions.
			Retry_Successful_5_AFN = ivr_retry_successfull_5 + api_retry_successfull_5
					+ obd_retry_successfull_5 + cci_retry_successfull_5 + sms_retry_successfull_5
					+ ussd_retry_successfull_5;

			// total retry successfull
			Total_Retry_Successful = Retry_Successful_80_AFN + Retry_Successful_20_AFN
					+ Retry_Successful_5_AFN;
			// Retry revenue weights each successful retry by 80, 20 or 5 according to its bucket:
			// 3, 2 and 4 successes give 3*80 + 2*20 + 4*5 = 280. It is used only later, when it is
			// added into Total_Subscription_Revenue.
			int total_retry_revenue = Retry_Successful_80_AFN * 80 + Retry_Successful_20_AFN * 20
					+ Retry_Successful_5_AFN * 5;

			// Renewal Calculation

			sql = "select count(1) as cnt, CHARGEAMT from tbl_charging_succ where user_type in ( 'RENEW','GRACE') and date(billing_date) = subdate(curdate(),'"
					+ df + "') group by CHARGEAMT";
			// Successful renewals combine RENEW and GRACE rows into one group per CHARGEAMT,
			// compared as exact text. The count is assigned, so each amount takes the value of its
			// single grouped row.
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				if (rs.getString("CHARGEAMT").equals("8000")) {
					Renewal_Successful_80_AFN = rs.getInt("cnt");
				} else if (rs.getString("CHARGEAMT").equals("2000")) {
					Renewal_Successful_20_AFN = rs.getInt("cnt");
				} else if (rs.getString("CHARGEAMT").equals("500")) {
					Renewal_Successful_5_AFN = rs.getInt("cnt");
				}
			}
			rs.close();
			rs = null;
			// renewal unsuccess  log calculating count 
			sql = "select count(1) as cnt, ACTUAL_AMT from tbl_charging_fail where user_type in ( 'RENEW','GRACE') and date(billing_date) = subdate(curdate(),'"
					+ df + "') group by ACTUAL_AMT";
			// Failed RENEW and GRACE charges are grouped by ACTUAL_AMT. They only raise the request
			// counts: Renewal_Requests = successes + failures, for example 30 + 5 = 35.
			// Total_Renewal_Successful sums the successes alone.
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				if (rs.getString("ACTUAL_AMT").equals("8000")) {
					renewal_failed_80 = rs.getInt("cnt");
				} else if (rs.getString("ACTUAL_AMT").equals("2000")) {
					renewal_failed_20 = rs.getInt("cnt");
				} else if (rs.getString("ACTUAL_AMT").equals("500")) {
					renewal_failed_5 = rs.getInt("cnt");
				}
			}
			rs.close();
			
			// renewal log list updating to the actual count
			Renewal_Requests_80_AFN = Renewal_Successful_80_AFN + renewal_failed_80;
			Renewal_Requests_20_AFN = Renewal_Successful_20_AFN + renewal_failed_20;
			Renewal_Requests_5_AFN = Renewal_Successful_5_AFN + renewal_failed_5;
			// The renewal request total adds the three request buckets, for example 35 + 10 + 4 =
			// 49. The success total below sums the success buckets alone.
			Total_Renewal_Requests = Renewal_Requests_80_AFN + Renewal_Requests_20_AFN
					+ Renewal_Requests_5_AFN;

			Total_Renewal_Successful = Renewal_Successful_80_AFN + Renewal_Successful_20_AFN
					+ Renewal_Successful_5_AFN;

			// Unsubscriptions on the target day whose reason is not INSUFFICIENT BALANCE, grouped
			// by unsub_mode. The alias in_mode lets the loop read the column under the same name
			// as the other loops. Modes other than the six matched here are not stored by this
			// loop.
			sql = "select count(1) as cnt, unsub_mode in_mode from tbl_karaoke_subscriber_log where date(unsub_date)  = subdate(curdate(),'"
					+ df + "') and unsub_reason not in('INSUFFICIENT BALANCE') group by unsub_mode";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				if (rs.getString("in_mode").trim().equalsIgnoreCase("IVR")) {
					ivr = rs.getInt("cnt");
				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("SMS")) {
					sms = rs.getInt("cnt");
				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("API")) {
					api = rs.getInt("cnt");
				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("CCI")) {
					cci = rs.getInt("cnt");
				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("USSD")) {
					ussd = rs.getInt("cnt");
				} else if (rs.getString("in_mode").trim().equalsIgnoreCase("bundle")) {
					// Rows whose mode text is bundle fill youth, which is counted in voluntary
					// churn and written to its own column at the end of the insert.
					youth = rs.getInt("cnt");
				}
			}
			rs.close();

			// Voluntary churn adds ivr, sms, ussd, cci and youth; api is kept only in its own
			// column, and others joins only total_churn. Example: 4 + 2 + 1 + 0 + 3 = 10.
			voluntary_Churn = ivr + sms + ussd + cci + youth;

			// Involuntary churn is the single count of log rows whose unsub_reason is exactly
			// INSUFFICIENT BALANCE. count(1) without grouping returns one row even when nothing
			// matches, so the loop runs once and may store 0; the other single-count queries
			// behave the same way.
			sql = "select count(1) as cnt from tbl_karaoke_subscriber_log where date(unsub_date) = subdate(curdate(),'"
					+ df + "') and unsub_reason = 'INSUFFICIENT BALANCE'";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				involuntary_churn = rs.getInt("cnt");
			}
			rs.close();

			// others counts non-balance unsubscriptions on the target day whose unsub_mode is none
			// of IVR, USSD, OBD, SMS, CCI or bundle, as the database compares that text.
			sql = "select count(1) as cnt from tbl_karaoke_subscriber_log where date(unsub_date) = subdate(curdate(),'"
					+ df
					+ "') and unsub_reason not in ('INSUFFICIENT BALANCE') and unsub_mode not in ('IVR','USSD','OBD','SMS','CCI','bundle')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				others = rs.getInt("cnt");
			}
			rs.close();

			// total_churn feeds net_Additions further down, so all three churn queries have to
			// finish before that subtraction. Example: 10 voluntary, 5 involuntary and 2 others
			// give 17.
			total_churn = voluntary_Churn + involuntary_churn + others;

			// Start Calculating computed details

			Total_Subscription_Requests_80_AFN = ISubscription_Requests_80_AFN
					+ ASubscription_Requests_80_AFN + OSubscription_Requests_80_AFN
					+ CSubscription_Requests_80_AFN + SSubscription_Requests_80_AFN
					+ USubscription_Requests_80_AFN;

			Total_Subscription_Requests_20_AFN = ISubscription_Requests_20_AFN
					+ ASubscription_Requests_20_AFN + OSubscription_Requests_20_AFN
					+ CSubscription_Requests_20_AFN + SSubscription_Requests_20_AFN
					+ USubscription_Requests_20_AFN;

			Total_Subscription_Requests_5_AFN = ISubscription_Requests_5_AFN
					+ ASubscription_Requests_5_AFN + OSubscription_Requests_5_AFN
					+ CSubscription_Requests_5_AFN + SSubscription_Requests_5_AFN
					+ USubscription_Requests_5_AFN;

			// The successful totals add the six channel buckets per amount. Subscription revenue
			// and net additions use these totals, not the request totals.
			Total_Subscription_Successful_80_AFN = ISuccessful_Subscriptions_80_AFN
					+ ASuccessful_Subscriptions_80_AFN + OSuccessful_Subscriptions_80_AFN
					+ CSuccessful_Subscriptions_80_AFN + SSuccessful_Subscriptions_80_AFN
					+ USuccessful_Subscriptions_80_AFN;

			Total_Subscription_Successful_20_AFN = ISuccessful_Subscriptions_20_AFN
					+ ASuccessful_Subscriptions_20_AFN + OSuccessful_Subscriptions_20_AFN
					+ CSuccessful_Subscriptions_20_AFN + SSuccessful_Subscriptions_20_AFN
					+ USuccessful_Subscriptions_20_AFN;

			Total_Subscription_Successful_5_AFN = ISuccessful_Subscriptions_5_AFN
					+ ASuccessful_Subscriptions_5_AFN + OSuccessful_Subscriptions_5_AFN
					+ CSuccessful_Subscriptions_5_AFN + SSuccessful_Subscriptions_5_AFN
					+ USuccessful_Subscriptions_5_AFN;

			// Total Subscription
			Total_Subscription_Successful = Total_Subscription_Successful_80_AFN
					+ Total_Subscription_Successful_20_AFN + Total_Subscription_Successful_5_AFN;

			// Subscription revenue multiplies each successful count by its bucket weight: 10
			// successes in the 80 bucket give 800.
			Subscription_Revenue_80_AFN = Total_Subscription_Successful_80_AFN * 80;
			Subscription_Revenue_20_AFN = Total_Subscription_Successful_20_AFN * 20;
			Subscription_Revenue_5_AFN = Total_Subscription_Successful_5_AFN * 5;

			// Top-up revenue uses only successful top-ups, so failed attempts raise
			// top_up_requests without adding revenue.
			Top_Up_Revenue_80_AFN = top_up_successful_80 * 80;
			Top_Up_Revenue_20_AFN = top_up_successful_20 * 20;
			Top_Up_Revenue_5_AFN = top_up_successful_5 * 5;
			Total_Top_Up_Revenue = Top_Up_Revenue_80_AFN + Top_Up_Revenue_20_AFN
					+ Top_Up_Revenue_5_AFN;

			// Total_Subscription_Revenue first holds NEW-charge revenue and is then increased by
			// retry and top-up revenue, so the stored column is the sum of all three. Example: 800
			// + 280 + 960 = 2040.
			Total_Subscription_Revenue = Subscription_Revenue_80_AFN
					+ Subscription_Revenue_20_AFN + Subscription_Revenue_5_AFN;

			// for adding revenue from retry
			// for adding revenue from top up

			Total_Subscription_Revenue = Total_Subscription_Revenue + total_retry_revenue
					+ Total_Top_Up_Revenue;

			// Get the Song Dedication Details

			sql = "select count(1) as cnt from tbl_ded_schedule where date(billing_date) = subdate(curdate(),'"
					+ df + "')";
			// Dedication requests are the count of tbl_ded_schedule rows billed on the target day
			// plus the matching rows in tbl_ded_schedule_log, for example 6 + 2 = 8.
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				song_dedication_request_5 = rs.getInt("cnt");
			}
			rs.close();

			sql = "select count(1) as cnt from tbl_ded_schedule_log where date(billing_date) = subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				song_dedication_request_5_log = rs.getInt("cnt");
			}
			rs.close();

			// include logged dedication requests
			song_dedication_request_5 += song_dedication_request_5_log;

			// Successful dedications are success-table rows with user_type DED on the target day.
			// No amount split or revenue is derived from them here.
			sql = "select count(1) as cnt from tbl_charging_succ where user_type = 'DED' and date(billing_date) = subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				song_dedication_successful = rs.getInt("cnt");
			}
			rs.close();

			// Renewal revenue weights successful RENEW and GRACE charges the same way.
			// total_revenue then adds it to Total_Subscription_Revenue, which already holds retry
			// and top-up revenue. net_Additions adds new and retry successes and subtracts
			// total_churn, for example 40 + 10 - 17 = 33, and it can go negative.
			Renewal_Revenue_80_AFN = Renewal_Successful_80_AFN * 80;
			Renewal_Revenue_20_AFN = Renewal_Successful_20_AFN * 20;
			Renewal_Revenue_5_AFN = Renewal_Successful_5_AFN * 5;
			Total_Renewal_Revenue = Renewal_Revenue_80_AFN + Renewal_Revenue_20_AFN
					+ Renewal_Revenue_5_AFN;

			// Calculation total revenue for the day
			total_revenue = Total_Subscription_Revenue + Total_Renewal_Revenue;

			// Calculation for net addition for the day

			net_Additions = Total_Subscription_Successful_80_AFN
					+ Total_Subscription_Successful_20_AFN + Total_Subscription_Successful_5_AFN
					+ Total_Retry_Successful - total_churn;

			// The base counts are not shifted by df: they count current status 1 rows subscribed
			// before the current date. A rerun for an older day therefore stores the base as it
			// stands at run time.
			sql = "select count(1) as cnt from tbl_karaoke_subscriber where date(sub_date) < curdate() and status in('1')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				active_Base = rs.getInt("cnt");
			}
			rs.close();

			// grace_Base counts status 11 rows subscribed before the current date, then adds
			// status 2 rows that have a billing_date. Status 2 rows without a billing_date go to
			// retry_base, so each status 2 row lands in exactly one of the two.
			sql = "select count(1) as cnt from tbl_karaoke_subscriber where date(sub_date) < curdate() and status in('11')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				grace_Base = rs.getInt("cnt");
			}
			rs.close();
			
			// This query has no date condition, so it adds every status 2 row with a billing_date
			// regardless of sub_date.
			sql="select count(1) as cnt from tbl_karaoke_subscriber where billing_date is not null  and status = '2'";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				grace_Base += rs.getInt("cnt");
			}
			rs.close();

			// retry_base counts status 15 rows subscribed before the current date, plus the status
			// 2 rows with no billing_date from the next query.
			sql = "select count(1) as cnt from tbl_karaoke_subscriber where date(sub_date) < curdate() and status in('15')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				retry_base = rs.getInt("cnt");
			}
			rs.close();
			// Like the grace query above, this one has no sub_date or df filter.
			sql="select count(1) as cnt from tbl_karaoke_subscriber where billing_date is null  and status = '2'";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				retry_base += rs.getInt("cnt");
			}
			rs.close();

			// sum(duration) over live calls on the target day is read as an int and divided by 60
			// with truncation, so a total of 185 becomes 3. When no call matches, the sum is NULL
			// and getInt returns 0.
			sql = "select sum(duration) as  cnt from tbl_karaoke_cdr where user_status = '1' and date(date_part)= subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				total_Live_MOU = rs.getInt("cnt");
				// The aggregate query returns one row, so this division happens exactly once.
				total_Live_MOU /= 60;
			}
			rs.close();

			// Pulses round each call up before summing: durations of 61 and 30 give
			// ceiling(61/60.0) + ceiling(30/60.0) = 2 + 1 = 3, and a zero duration adds 0.
			sql = "select sum(ceiling((duration/60.0))) as cnt from tbl_karaoke_cdr where user_status = '1' and  date(date_part)= subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				total_Live_Pulses = rs.getInt("cnt");
			}
			rs.close();

			// Month-to-date unique callers count distinct ani from the first day of the target
			// day's month, built by getFirstDate(df), up to the target day itself. A number that
			// calls on several of those days counts once.
			sql = "select count(distinct(ani)) as cnt from tbl_karaoke_cdr where date(date_part) between date('"+getFirstDate(df)+"')  and subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				total_Unique_Callers_MTD = rs.getInt("cnt");
			}
			rs.close();

			sql = "select count(distinct(ani)) as cnt from tbl_karaoke_cdr where date(date_part) between date('"+getFirstDate(df)+"')  and subdate(curdate(),'"
					+ df + "') and user_status = '1'";
			// The live month-to-date count adds user_status = '1' to the same range, so it cannot
			// exceed total_Unique_Callers_MTD when both queries see the same rows.
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				total_Unique_Live_Callers_MTD = rs.getInt("cnt");
			}
			rs.close();

			// IVR call details

			sql = "select count(1) as  cnt from tbl_karaoke_cdr where date(date_part)= subdate(curdate(),'"
					+ df + "')";
			// Total calls on the target day. The live and non-live queries that follow split the
			// same rows by user_status, so their two counts add up to this one unless some
			// user_status is NULL, which neither filter matches.
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				ivr_totalCalls = rs.getInt("cnt");
			}
			rs.close();

			sql = "select count(1) as  cnt from tbl_karaoke_cdr where user_status = '1' and date(date_part)= subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				ivr_calls_Live_Callers = rs.getInt("cnt");
			}
			rs.close();

			sql = "select count(1) as  cnt from tbl_karaoke_cdr where user_status != '1' and date(date_part)= subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				ivr_calls_NonLive_Callers = rs.getInt("cnt");
			}
			rs.close();

			// Non-live MOU is truncated separately from live MOU, so 90 live plus 90 non-live
			// gives 1 + 1 = 2 in ivr_total_MOU rather than 180 / 60 = 3.
			sql = "select sum(duration) as  cnt from tbl_karaoke_cdr where user_status != '1' and date(date_part)= subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				ivr_mou_NonLive_Callers = rs.getInt("cnt");
				ivr_mou_NonLive_Callers /= 60;
			}
			rs.close();

			// This runs the same query as total_Live_Pulses above, so both variables receive the
			// same value.
			sql = "select sum(ceiling((duration/60.0))) as cnt from tbl_karaoke_cdr where user_status = '1' and date(date_part)= subdate(curdate(),'"+df+"')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				ivr_pulses_Live_callers = rs.getInt("cnt");
			}
			rs.close();

			sql = "select sum(ceiling((duration/60.0))) as cnt from tbl_karaoke_cdr where user_status != '1' and date(date_part)= subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				ivr_pulses_NonLive_Callers = rs.getInt("cnt");
			}
			rs.close();

			// A number that made both live and non-live calls that day is counted in both unique
			// counts, so those two can sum to more than total_Unique_Callers.
			sql = "select count(distinct(ani)) as cnt from tbl_karaoke_cdr where user_status != '1' and  date(date_part)= subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				ivr_unique_NonLive_Callers = rs.getInt("cnt");
			}
			rs.close();

			// Distinct callers on the target day across all statuses; the value is copied into
			// ivr_total_Unique_Callers below.
			sql = "select count(distinct(ani)) as cnt from tbl_karaoke_cdr where date(date_part)= subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				total_Unique_Callers = rs.getInt("cnt");
			}
			rs.close();

			sql = "select count(distinct(ani)) as cnt from tbl_karaoke_cdr where date(date_part) = subdate(curdate(),'"
					+ df + "') and user_status = '1'";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				ivr_unique_Live_Callers = rs.getInt("cnt");
			}
			rs.close();
			
			
			// Copies the separately queried call figures into the IVR columns. ivr_total_MOU adds
			// the two truncated MOU halves and ivr_total_Pulses adds the two pulse sums.
			ivr_total_MOU = ivr_mou_NonLive_Callers + total_Live_MOU;
			ivr_total_Pulses = ivr_pulses_Live_callers + ivr_pulses_NonLive_Callers;
			ivr_mou_Live_Callers = total_Live_MOU;
			ivr_total_Unique_Callers = total_Unique_Callers;
			ivr_unique_Callers_mtd = total_Unique_Callers_MTD;
			ivr_unique_Live_Callers_mtd = total_Unique_Live_Callers_MTD;

			// total_MOU and total_Pulses repeat the IVR totals, and total_Unique_Live_Callers
			// copies the live unique count.
			total_MOU = ivr_total_MOU;
			total_Pulses = ivr_total_Pulses;
			total_Unique_Live_Callers = ivr_unique_Live_Callers;

			// AON (Base days)

			sql = "SELECT COUNT(1) as cnt FROM tbl_karaoke_subscriber WHERE status = '1' and sub_date BETWEEN CURDATE() - INTERVAL 30 DAY AND CURDATE() - INTERVAL 0 DAY;";
			// Age-on-network buckets count status 1 subscribers by sub_date in windows counted
			// back from the current date, not from the target day: 0 to 30, 31 to 90, 91 to 180
			// and 181 to 365 days, and 366 to 765 days for the last column.
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				aon_activebase0_30_days = rs.getInt("cnt");
			}
			rs.close();

			sql = "SELECT COUNT(1) as cnt FROM tbl_karaoke_subscriber WHERE status = '1' and sub_date BETWEEN CURDATE() - INTERVAL 90 DAY AND CURDATE() - INTERVAL 31 DAY;";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				aon_activebase31_90_days = rs.getInt("cnt");
			}
			rs.close();

			sql = "SELECT COUNT(1) as cnt FROM tbl_karaoke_subscriber WHERE status = '1' and sub_date BETWEEN CURDATE() - INTERVAL 180 DAY AND CURDATE() - INTERVAL 91 DAY;";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				aon_activebase91_180_days = rs.getInt("cnt");
			}
			rs.close();

			sql = "SELECT COUNT(1) as cnt FROM tbl_karaoke_subscriber WHERE status = '1' and sub_date BETWEEN CURDATE() - INTERVAL 365 DAY AND CURDATE() - INTERVAL 181 DAY;";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				aon_activebase180_365_days = rs.getInt("cnt");
			}
			rs.close();

			sql = "SELECT COUNT(1) as cnt  FROM tbl_karaoke_subscriber WHERE status = '1' and sub_date BETWEEN CURDATE() - INTERVAL 765 DAY AND CURDATE() - INTERVAL 366 DAY;";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				aon_activebase365_days = rs.getInt("cnt");
			}
			rs.close();

			// Churn base querious
			sql = "SELECT COUNT(1) as cnt FROM tbl_karaoke_subscriber_log WHERE  unsub_date BETWEEN CURDATE() - INTERVAL 10 DAY AND CURDATE() - INTERVAL 0 DAY;";
			// Churn-base buckets count log rows by unsub_date in windows of 0 to 10, 11 to 30, 31
			// to 60, 61 to 90 and 91 to 180 days before the current date, again independent of df.
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				aon_churnbase0_10_days = rs.getInt("cnt");
			}
			rs.close();

			sql = "SELECT COUNT(1) as cnt FROM tbl_karaoke_subscriber_log WHERE  unsub_date BETWEEN CURDATE() - INTERVAL 30 DAY AND CURDATE() - INTERVAL 11 DAY;";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				aon_churnbase11_30_days = rs.getInt("cnt");
			}
			rs.close();

			sql = "SELECT COUNT(1) as cnt FROM tbl_karaoke_subscriber_log WHERE  unsub_date BETWEEN CURDATE() - INTERVAL 60 DAY AND CURDATE() - INTERVAL 31 DAY;";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				aon_churnbase31_60_days = rs.getInt("cnt");
			}
			rs.close();

			sql = "SELECT COUNT(1) as cnt FROM tbl_karaoke_subscriber_log WHERE  unsub_date BETWEEN CURDATE() - INTERVAL 90 DAY AND CURDATE() - INTERVAL 61 DAY;";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				aon_churnbase61_90_days = rs.getInt("cnt");
			}
			rs.close();

			sql = "SELECT COUNT(1) as cnt FROM tbl_karaoke_subscriber_log WHERE  unsub_date BETWEEN CURDATE() - INTERVAL 180 DAY AND CURDATE() - INTERVAL 91 DAY;";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				aon_churnbase91_days = rs.getInt("cnt");
			}
			rs.close();

			// MOU buckets

			sql = "select count(1) as cnt from tbl_karaoke_cdr where  duration = 0 and date(date_part)= subdate(curdate(),'"
					+ df + "')";
			// MOU buckets count calls on the target day by raw duration with inclusive BETWEEN
			// bounds. A zero-duration call is counted both here and in the 0 to 2 bucket, and the
			// last bucket takes durations above 50.
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				mou_bucket0_Mins = rs.getInt("cnt");
			}
			rs.close();

			sql = "select count(1) as cnt from tbl_karaoke_cdr where  duration between 0 and 2 and date(date_part)= subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				mou_bucket0_2_Mins = rs.getInt("cnt");
			}
			rs.close();

			sql = "select count(1) as cnt from tbl_karaoke_cdr where  duration between 3 and 5 and date(date_part)= subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				mou_bucket3_5_Mins = rs.getInt("cnt");
			}
			rs.close();

			sql = "select count(1) as cnt from tbl_karaoke_cdr where  duration between 6 and 10 and date(date_part)= subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				mou_bucket6_10_Mins = rs.getInt("cnt");
			}
			rs.close();

			sql = "select count(1) as cnt from tbl_karaoke_cdr where  duration between 11 and 15 and date(date_part)= subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				mou_bucket11_15_Min = rs.getInt("cnt");
			}
			rs.close();

			sql = "select count(1) as cnt from tbl_karaoke_cdr where  duration between 16 and 25 and date(date_part)= subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				mou_bucket16_25_Mins = rs.getInt("cnt");
			}
			rs.close();

			sql = "select count(1) as cnt from tbl_karaoke_cdr where  duration between 26 and 50 and date(date_part)= subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				mou_bucket26_50_Mins = rs.getInt("cnt");
			}
			rs.close();

			sql = "select count(1) as cnt from tbl_karaoke_cdr where  duration > 50 and date(date_part)= subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				mou_bucket51_Mins = rs.getInt("cnt");
			}
			rs.close();

			// KPI Values

			if (active_Base + grace_Base != 0) {
				// Revenue per active and grace subscriber, divided as float: 1000 / 400 stores 2.5.
				// The check above keeps a zero base from dividing and leaves arpu at 0.
				arpu = (float) total_revenue / (active_Base + grace_Base);
			}

			// These repeat the queries behind ivr_totalCalls and total_Unique_Callers, so the
			// ratio block reads its own copies of those inputs.
			sql = "select count(1) as cnt from tbl_karaoke_cdr where date(date_part)= subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				calls = rs.getInt("cnt");
			}
			rs.close();

			sql = "select count(distinct(ani)) as cnt from tbl_karaoke_cdr where date(date_part)= subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				ucall = rs.getInt("cnt");
			}
			rs.close();

			sql = "select count(distinct(ani)) as cnt from tbl_karaoke_cdr where user_status = '1' and  date(date_part)= subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				ulcall = rs.getInt("cnt");
			}
			rs.close();

			sql = "select count(distinct(ani)) as cnt from tbl_karaoke_cdr where user_status != '1' and  date(date_part)= subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				uncall = rs.getInt("cnt");
			}
			rs.close();

			// mou here is the raw sum(duration), without the division by 60 used for the MOU
			// columns, so the MOU ratios below are in the same units as duration.
			sql = "select sum(duration) as cnt from tbl_karaoke_cdr where  date(date_part) = subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				mou = rs.getInt("cnt");
			}
			rs.close();

			sql = "select sum(ceiling((duration/60.0))) as cnt from tbl_karaoke_cdr where date(date_part)= subdate(curdate(),'"
					+ df + "')";
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				pulse = rs.getInt("cnt");
			}
			rs.close();

			// arpu values

			if (ucall != 0) {
				// Each ratio is guarded against a zero divisor and otherwise stays 0.
				arpu_Calls_per_Unique_User = calls / ucall;
			}

			// Calls per unique live user divides all calls, live and non-live, by live unique
			// callers, so it can exceed calls per unique user: 10 calls over 2 live callers gives
			// 5.
			if (ulcall != 0) {
				arpu_Calls_Per_Unique_Live_User = calls / ulcall;

				// This divides by ucall inside the ulcall check. ucall counts every distinct
				// caller of the day and ulcall only the live ones, so ucall is at least ulcall
				// when both queries see the same rows.
				arpu_MOU_Per_Unique_User = mou / ucall;

				arpu_MOU_Per_Unique_Live_User = mou / ulcall;
			}

			// MOU and pulses per call both divide by calls: a duration total of 600 over 40 calls
			// gives 15, and 130 pulses over 40 calls gives 3.
			if (calls != 0) {
				arpu_MOU_Per_Call = mou / calls;
			}

			if (ucall != 0) {
				arpu_Pulses_Per_Unique_User = pulse / ucall;
			}

			if (ulcall != 0) {
				arpu_Pulses_per_Unique_Live_User = pulse / ulcall;
			}

			if (calls != 0) {
				arpu_Pulse_Per_Call = pulse / calls;
			}

			// delete the old data for the processed date

			sql = "delete from tbl_karaoke_mis_summary where date(date_time)= subdate(curdate(),'"
					+ df + "')";
			// Deleting the day's existing row before the insert makes a rerun with the same df
			// replace the summary instead of adding a second row. The delete matches on
			// date(date_time), while the insert writes date_time as the yyyyMMdd text from
			// getYesterdayDateString(df).
			stmt.executeUpdate(sql);

			// Insert the data against the values retrieved

			sql = "INSERT INTO tbl_karaoke_mis_summary ( "
					+ "date_time ,  "
					+ "ivr_totalCalls ,  "
					+ "ivr_calls_Live_Callers ,  "
					+ "ivr_calls_NonLive_Callers ,  "
					+ "ivr_total_MOU ,  "
					+ "ivr_mou_Live_Callers ,  "
					+ "ivr_mou_NonLive_Callers ,  "
					+ "ivr_total_Pulses ,  "
					+ "ivr_pulses_Live_callers ,  "
					+ "ivr_pulses_NonLive_Callers ,  "
					+ "ivr_total_Unique_Callers ,  "
					+ "ivr_unique_Live_Callers ,  "
					+ "ivr_unique_NonLive_Callers ,  "
					+ "ivr_unique_Callers_mtd ,  "
					+ "ivr_unique_Live_Callers_mtd ,  "
					+ "ISubscription_Requests_80_AFN ,  "
					+ "ISubscription_Requests_20_AFN ,  "
					+ "ISubscription_Requests_5_AFN ,  "
					+ "ISuccessful_Subscriptions_80_AFN ,  "
					+ "ISuccessful_Subscriptions_20_AFN ,  "
					+ "ISuccessful_Subscriptions_5_AFN ,  "
					+ "ASubscription_Requests_80_AFN ,  "
					+ "ASubscription_Requests_20_AFN ,  "
					+ "ASubscription_Requests_5_AFN ,  "
					+ "ASuccessful_Subscriptions_80_AFN ,  "
					+ "ASuccessful_Subscriptions_20_AFN ,  "
					+ "ASuccessful_Subscriptions_5_AFN ,  "
					+ "OSubscription_Requests_80_AFN ,  "
					+ "OSubscription_Requests_20_AFN ,  "
					+ "OSubscription_Requests_5_AFN ,  "
					+ "OSuccessful_Subscriptions_80_AFN ,  "
					+ "OSuccessful_Subscriptions_20_AFN ,  "
					+ "OSuccessful_Subscriptions_5_AFN ,  "
					+ "CSubscription_Requests_80_AFN ,  "
					+ "CSubscription_Requests_20_AFN ,  "
					+ "CSubscription_Requests_5_AFN ,  "
					+ "CSuccessful_Subscriptions_80_AFN ,  "
					+ "CSuccessful_Subscriptions_20_AFN ,  "
					+ "CSuccessful_Subscriptions_5_AFN ,  "
					+ "SSubscription_Requests_80_AFN ,  "
					+ "SSubscription_Requests_20_AFN ,  "
					+ "SSubscription_Requests_5_AFN ,  "
					+ "SSuccessful_Subscriptions_80_AFN ,  "
					+ "SSuccessful_Subscriptions_20_AFN ,  "
					+ "SSuccessful_Subscriptions_5_AFN ,  "
					+ "USubscription_Requests_80_AFN ,  "
					+ "USubscription_Requests_20_AFN ,  "
					+ "USubscription_Requests_5_AFN ,  "
					+ "USuccessful_Subscriptions_80_AFN ,  "
					+ "USuccessful_Subscriptions_20_AFN ,  "
					+ "USuccessful_Subscriptions_5_AFN ,  "
					+ "Subscription_Retry_80_AFN ,  "
					+ "Subscription_Retry_20_AFN ,  "
					+ "Subscription_Retry_5_AFN ,  "
					+ "Retry_Successful_80_AFN ,  "
					+ "Retry_Successful_20_AFN ,  "
					+ "Retry_Successful_5_AFN ,  "
					+ "Total_Retry_Successful ,  "
					+ "Total_Subscription_Requests_80_AFN ,  "
					+ "Total_Subscription_Requests_20_AFN ,  "
					+ "Total_Subscription_Requests_5_AFN ,  "
					+ "Total_Subscription_Successful_80_AFN ,  "
					+ "Total_Subscription_Successful_20_AFN ,  "
					+ "Total_Subscription_Successful_5_AFN ,  "
					+ "Total_Subscription_Successful ,  "
					+ "Renewal_Requests_80_AFN ,  "
					+ "Renewal_Requests_20_AFN ,  "
					+ "Renewal_Requests_5_AFN ,  "
					+ "Total_Renewal_Requests ,  "
					+ "Renewal_Successful_80_AFN ,  "
					+ "Renewal_Successful_20_AFN ,  "
					+ "Renewal_Successful_5_AFN ,  "
					+ "Total_Renewal_Successful ,  "
					+ "ivr ,  "
					+ "cci ,  "
					+ "sms ,  "
					+ "ussd ,  "
					+ "api ,  "
					+ "others ,  "
					+ "voluntary_Churn ,  "
					+ "involuntary_churn ,  "
					+ "total_churn ,  "
					+ "song_dedication_request_5 ,  "
					+ "song_dedication_successful ,  "
					+ "crbt_request_received ,  "
					+ "successful_CRBT_Count ,  "
					+ "top_up_requests_80 , "
					+ "top_up_requests_20 , "
					+ "top_up_requests_5 ,  "
					+ "total_recordings ,  "
					+ "unique_recorders ,  "
					+ "no_of_recordings_authorized ,  "
					+ "total_un_authorized_recordings ,  "
					+ "no_of_content_shared_to_users ,  "
					+ "total_likes ,  "
					+ "recording_per_users ,  "
					+ "likes_recording ,  "
					+ "total_recordings_songs_s ,  "
					+ "total_songs_authorised_s ,  "
					+ "total_songs_not_authorised_s ,  "
					+ "total_likes_on_songs_s ,  "
					+ "total_calls_on_songs_dac_s ,  "
					+ "songs_abuse_reported_s ,  "
					+ "total_number_of_songs_shared_dedication_s ,  "
					+ "total_recordings_songs_f ,  "
					+ "total_songs_authorised_f ,  "
					+ "total_songs_not_authorised_f ,  "
					+ "total_likes_on_songs_f ,  "
					+ "total_calls_on_songs_dac_f ,  "
					+ "songs_abuse_reported_f ,  "
					+ "total_number_of_songs_shared_dedication_f ,  "
					+ "Top_Up_Revenue_80_AFN ,  "
					+ "Top_Up_Revenue_20_AFN ,  "
					+ "Top_Up_Revenue_5_AFN ,  "
					+ "Total_Top_Up_Revenue ,  "
					+ "song_dedication_revenue ,  "
					+ "Subscription_Revenue_80_AFN ,  "
					+ "Subscription_Revenue_20_AFN ,  "
					+ "Subscription_Revenue_5_AFN ,  "
					+ "Total_Subscription_Revenue ,  "
					+ "Renewal_Revenue_80_AFN ,  "
					+ "Renewal_Revenue_20_AFN ,  "
					+ "Renewal_Revenue_5_AFN ,  "
					+ "Total_Renewal_Revenue ,  "
					+ "gifted_Request_revenue_80 ,  "
					+ "gifted_Request_revenue_20 ,  "
					+ "gifted_Request_revenue_5 ,  "
					+ "total_gifted_Request_revenue ,  "
					+ "total_revenue ,  "
					+ "net_Additions ,  "
					+ "active_Base ,  "
					+ "grace_Base ,  "
					+ "retry_base ,  "
					+ "aon_activebase0_30_days ,  "
					+ "aon_activebase31_90_days ,  "
					+ "aon_activebase91_180_days ,  "
					+ "aon_activebase180_365_days ,  "
					+ "aon_activebase365_days ,  "
					+ "aon_churnbase0_10_days ,  "
					+ "aon_churnbase11_30_days ,  "
					+ "aon_churnbase31_60_days ,  "
					+ "aon_churnbase61_90_days ,  "
					+ "aon_churnbase91_days ,  "
					+ "mou_bucket0_Mins ,  "
					+ "mou_bucket0_2_Mins ,  "
					+ "mou_bucket3_5_Mins ,  "
					+ "mou_bucket6_10_Mins ,  "
					+ "mou_bucket11_15_Min ,  "
					+ "mou_bucket16_25_Mins ,  "
					+ "mou_bucket26_50_Mins ,  "
					+ "mou_bucket51_Mins ,  "
					+ "arpu ,  "
					+ "arpu_Calls_per_Unique_User ,  "
					+ "arpu_Calls_Per_Unique_Live_User ,  "
					+ "arpu_MOU_Per_Unique_User ,  "
					+ "arpu_MOU_Per_Unique_Live_User ,  "
					+ "arpu_MOU_Per_Call ,  "
					+ "arpu_Pulses_Per_Unique_User ,  "
					+ "arpu_Pulses_per_Unique_Live_User ,  "
					+ "arpu_Pulse_Per_Call ,  "
					+ "top_up_successful_80 ,  "
					+ "top_up_successful_20 ,  "
					+ "top_up_successful_5 ,  "
					+ "youth ) values ('"
					+ getYesterdayDateString(df)
					+ "', '"
					+ ivr_totalCalls
					+ "', '"
					+ ivr_calls_Live_Callers
					+ "', '"
					+ ivr_calls_NonLive_Callers
					+ "', '"
					+ ivr_total_MOU
					+ "', '"
					+ ivr_mou_Live_Callers
					+ "', '"
					+ ivr_mou_NonLive_Callers
					+ "', '"
					+ ivr_total_Pulses
					+ "', '"
					+ ivr_pulses_Live_callers
					+ "', '"
					+ ivr_pulses_NonLive_Callers
					+ "', '"
					+ ivr_total_Unique_Callers
					+ "', '"
					+ ivr_unique_Live_Callers
					+ "', '"
					+ ivr_unique_NonLive_Callers
					+ "', '"
					+ ivr_unique_Callers_mtd
					+ "', '"
					+ ivr_unique_Live_Callers_mtd
					+ "', '"
					+ ISubscription_Requests_80_AFN
					+ "', '"
					+ ISubscription_Requests_20_AFN
					+ "', '"
					+ ISubscription_Requests_5_AFN
					+ "', '"
					+ ISuccessful_Subscriptions_80_AFN
					+ "', '"
					+ ISuccessful_Subscriptions_20_AFN
					+ "', '"
					+ ISuccessful_Subscriptions_5_AFN
					+ "', '"
					+ ASubscription_Requests_80_AFN
					+ "', '"
					+ ASubscription_Requests_20_AFN
					+ "', '"
					+ ASubscription_Requests_5_AFN
					+ "', '"
					+ ASuccessful_Subscriptions_80_AFN
					+ "', '"
					+ ASuccessful_Subscriptions_20_AFN
					+ "', '"
					+ ASuccessful_Subscriptions_5_AFN
					+ "', '"
					+ OSubscription_Requests_80_AFN
					+ "', '"
					+ OSubscription_Requests_20_AFN
					+ "', '"
					+ OSubscription_Requests_5_AFN
					+ "', '"
					+ OSuccessful_Subscriptions_80_AFN
					+ "', '"
					+ OSuccessful_Subscriptions_20_AFN
					+ "', '"
					+ OSuccessful_Subscriptions_5_AFN
					+ "', '"
					+ CSubscription_Requests_80_AFN
					+ "', '"
					+ CSubscription_Requests_20_AFN
					+ "', '"
					+ CSubscription_Requests_5_AFN
					+ "', '"
					+ CSuccessful_Subscriptions_80_AFN
					+ "', '"
					+ CSuccessful_Subscriptions_20_AFN
					+ "', '"
					+ CSuccessful_Subscriptions_5_AFN
					+ "', '"
					+ SSubscription_Requests_80_AFN
					+ "', '"
					+ SSubscription_Requests_20_AFN
					+ "', '"
					+ SSubscription_Requests_5_AFN
					+ "', '"
					+ SSuccessful_Subscriptions_80_AFN
					+ "', '"
					+ SSuccessful_Subscriptions_20_AFN
					+ "', '"
					+ SSuccessful_Subscriptions_5_AFN
					+ "', '"
					+ USubscription_Requests_80_AFN
					+ "', '"
					+ USubscription_Requests_20_AFN
					+ "', '"
					+ USubscription_Requests_5_AFN
					+ "', '"
					+ USuccessful_Subscriptions_80_AFN
					+ "', '"
					+ USuccessful_Subscriptions_20_AFN
					+ "', '"
					+ USuccessful_Subscriptions_5_AFN
					+ "', '"
					+ Subscription_Retry_80_AFN
					+ "', '"
					+ Subscription_Retry_20_AFN
					+ "', '"
					+ Subscription_Retry_5_AFN
					+ "', '"
					+ Retry_Successful_80_AFN
					+ "', '"
					+ Retry_Successful_20_AFN
					+ "', '"
					+ Retry_Successful_5_AFN
					+ "', '"
					+ Total_Retry_Successful
					+ "', '"
					+ Total_Subscription_Requests_80_AFN
					+ "', '"
					+ Total_Subscription_Requests_20_AFN
					+ "', '"
					+ Total_Subscription_Requests_5_AFN
					+ "', '"
					+ Total_Subscription_Successful_80_AFN
					+ "', '"
					+ Total_Subscription_Successful_20_AFN
					+ "', '"
					+ Total_Subscription_Successful_5_AFN
					+ "', '"
					+ Total_Subscription_Successful
					+ "', '"
					+ Renewal_Requests_80_AFN
					+ "', '"
					+ Renewal_Requests_20_AFN
					+ "', '"
					+ Renewal_Requests_5_AFN
					+ "', '"
					+ Total_Renewal_Requests
					+ "', '"
					+ Renewal_Successful_80_AFN
					+ "', '"
					+ Renewal_Successful_20_AFN
					+ "', '"
					+ Renewal_Successful_5_AFN
					+ "', '"
					+ Total_Renewal_Successful
					+ "', '"
					+ ivr
					+ "', '"
					+ cci
					+ "', '"
					+ sms
					+ "', '"
					+ ussd
					+ "', '"
					+ api
					+ "', '"
					+ others
					+ "', '"
					+ voluntary_Churn
					+ "', '"
					+ involuntary_churn
					+ "', '"
					+ total_churn
					+ "', '"
					+ song_dedication_request_5
					+ "', '"
					+ song_dedication_successful
					+ "', '"
					+ crbt_request_received
					+ "', '"
					+ successful_CRBT_Count
					+ "', '"
					+ top_up_requests_80
					+ "', '"
					+ top_up_requests_20
					+ "', '"
					+ top_up_requests_5
					+ "', '"
					+ total_recordings
					+ "', '"
					+ unique_recorders
					+ "', '"
					+ no_of_recordings_authorized
					+ "', '"
					+ total_un_authorized_recordings
					+ "', '"
					+ no_of_content_shared_to_users
					+ "', '"
					+ total_likes
					+ "', '"
					+ recording_per_users
					+ "', '"
					+ likes_recording
					+ "', '"
					+ total_recordings_songs_s
					+ "', '"
					+ total_songs_authorised_s
					+ "', '"
					+ total_songs_not_authorised_s
					+ "', '"
					+ total_likes_on_songs_s
					+ "', '"
					+ total_calls_on_songs_dac_s
					+ "', '"
					+ songs_abuse_reported_s
					+ "', '"
					+ total_number_of_songs_shared_dedication_s
					+ "', '"
					+ total_recordings_songs_f
					+ "', '"
					+ total_songs_authorised_f
					+ "', '"
					+ total_songs_not_authorised_f
					+ "', '"
					+ total_likes_on_songs_f
					+ "', '"
					+ total_calls_on_songs_dac_f
					+ "', '"
					+ songs_abuse_reported_f
					+ "', '"
					+ total_number_of_songs_shared_dedication_f
					+ "', '"
					+ Top_Up_Revenue_80_AFN
					+ "', '"
					+ Top_Up_Revenue_20_AFN
					+ "', '"
					+ Top_Up_Revenue_5_AFN
					+ "', '"
					+ Total_Top_Up_Revenue
					+ "', '"
					+ song_dedication_revenue
					+ "', '"
					+ Subscription_Revenue_80_AFN
					+ "', '"
					+ Subscription_Revenue_20_AFN
					+ "', '"
					+ Subscription_Revenue_5_AFN
					+ "', '"
					+ Total_Subscription_Revenue
					+ "', '"
					+ Renewal_Revenue_80_AFN
					+ "', '"
					+ Renewal_Revenue_20_AFN
					+ "', '"
					+ Renewal_Revenue_5_AFN
					+ "', '"
					+ Total_Renewal_Revenue
					+ "', '"
					+ gifted_Request_revenue_80
					+ "', '"
					+ gifted_Request_revenue_20
					+ "', '"
					+ gifted_Request_revenue_5
					+ "', '"
					+ total_gifted_Request_revenue
					+ "', '"
					+ total_revenue
					+ "', '"
					+ net_Additions
					+ "', '"
					+ active_Base
					+ "', '"
					+ grace_Base
					+ "', '"
					+ retry_base
					+ "', '"
					+ aon_activebase0_30_days
					+ "', '"
					+ aon_activebase31_90_days
					+ "', '"
					+ aon_activebase91_180_days
					+ "', '"
					+ aon_activebase180_365_days
					+ "', '"
					+ aon_activebase365_days
					+ "', '"
					+ aon_churnbase0_10_days
					+ "', '"
					+ aon_churnbase11_30_days
					+ "', '"
					+ aon_churnbase31_60_days
					+ "', '"
					+ aon_churnbase61_90_days
					+ "', '"
					+ aon_churnbase91_days
					+ "', '"
					+ mou_bucket0_Mins
					+ "', '"
					+ mou_bucket0_2_Mins
					+ "', '"
					+ mou_bucket3_5_Mins
					+ "', '"
					+ mou_bucket6_10_Mins
					+ "', '"
					+ mou_bucket11_15_Min
					+ "', '"
					+ mou_bucket16_25_Mins
					+ "', '"
					+ mou_bucket26_50_Mins
					+ "', '"
					+ mou_bucket51_Mins
					+ "', '"
					+ arpu
					+ "', '"
					+ arpu_Calls_per_Unique_User
					+ "', '"
					+ arpu_Calls_Per_Unique_Live_User
					+ "', '"
					+ arpu_MOU_Per_Unique_User
					+ "', '"
					+ arpu_MOU_Per_Unique_Live_User
					+ "', '"
					+ arpu_MOU_Per_Call
					+ "', '"
					+ arpu_Pulses_Per_Unique_User
					+ "', '"
					+ arpu_Pulses_per_Unique_Live_User
					+ "', '"
					+ arpu_Pulse_Per_Call
					+ "', '"
					+ top_up_successful_80
					+ "', '"
					+ top_up_successful_20
					+ "', '"
					+ top_up_successful_5
					+ "', '" + youth + "')";

			// The column list and the value list are matched by position, so adding or moving a
			// column means adding or moving its value at the same place. Every value, including
			// the float arpu, is wrapped in quotes and left to the database to convert.
			stmt.executeUpdate(sql);

			// Printed only when the insert returns without throwing.
			System.out.println("Data Inserted .......Done");

		} catch (Exception e) {
			// Any failure in the query sequence lands here. The error is printed and main returns
			// normally, so no later step runs.
			e.printStackTrace();
			System.out.println("Exception in geting data in MIS PROCESS............" + e);
		} finally {
			// Closes the last ResultSet, the Statement and the Connection in that order; under
			// JDBC, closing an already closed ResultSet has no effect. These closes share one try,
			// so if rs.close throws, stmt and conn are not closed and the error is only printed.
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Exception in closing Connection .............." + e);
			}
		}
	}

	/**
	 * Formats the current date minus d days as yyyyMMdd; d = 1 gives yesterday in that form. This
	 * text is the value stored in date_time.
	 */
	private static String getYesterdayDateString(int d) {

		DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

		// Calendar.getInstance takes the current time in the JVM's default time zone, which sets
		// what "today" means for this string.
		Calendar cal = Calendar.getInstance();

		// Calendar.add with DATE rolls the month and year as needed, so stepping back one day from
		// the first of a month lands on the last day of the previous month.
		cal.add(Calendar.DATE, -d);

		return dateFormat.format(cal.getTime());

	}
	
	/**
	 * Returns the first day of the month that contains the date d days back. When d crosses a
	 * month boundary, the earlier date's month is used, so the month-to-date range stays within
	 * one month.
	 */
	private static String getFirstDate(int d){
		DateFormat dateFormat = new SimpleDateFormat("yyyyMM");
		
		Calendar cal = Calendar.getInstance();

		cal.add(Calendar.DATE, -d);

		// Appending 01 to the year and month gives that month's first day in yyyyMMdd form, which
		// the month-to-date queries wrap in date(...).
		return dateFormat.format(cal.getTime())+"01";
	}
}
