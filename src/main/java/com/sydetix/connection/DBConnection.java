package com.sydetix.connection;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Opens connections to the database named by db.properties on the classpath.
 */
public class DBConnection {

	/**
	 * Returns a new connection opened with the url, user and password read from db.properties.
	 */
	public static Connection getConnection() throws IOException, SQLException {

		Properties props = new Properties();
		try (InputStream in = DBConnection.class.getResourceAsStream("/db.properties")) {
			props.load(in);
		}
		return DriverManager.getConnection(props.getProperty("url"), props.getProperty("user"),
				props.getProperty("password"));
	}
}
