/* Stand-in of the DS Sales web service: its store, an in-memory H2 database seeded from seed.sql. */
package dsserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.UUID;

import org.h2.jdbcx.JdbcDataSource;
import org.h2.tools.RunScript;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The web service's database. Query results come back as JSON, every value as text, as the PHP service sent them. */
public final class Store {

    private final Connection conn;

    private Store(Connection conn) {
        this.conn = conn;
    }

    /** A fresh in-memory database holding the seed data (seed.sql from the classpath, else stubs/server/seed.sql). */
    static Store open() throws Exception {
        JdbcDataSource ds = new JdbcDataSource();
        ds.setURL("jdbc:h2:mem:dsserver-" + UUID.randomUUID() + ";MODE=MySQL;DATABASE_TO_LOWER=TRUE");
        Connection conn = ds.getConnection();
        InputStream in = Store.class.getResourceAsStream("/seed.sql");
        if (in == null) {
            in = new FileInputStream(new File("stubs/server/seed.sql"));
        }
        try (Reader seed = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            RunScript.execute(conn, seed);
        }
        return new Store(conn);
    }

    void close() throws SQLException {
        conn.close();
    }

    /** All rows, each an object keyed by the column labels. */
    public JSONArray rows(String sql, Object... args) throws SQLException, JSONException {
        JSONArray rows = new JSONArray();
        try (PreparedStatement st = prepare(sql, args); ResultSet rs = st.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                JSONObject row = new JSONObject();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    String v = rs.getString(i);
                    row.put(md.getColumnLabel(i), v == null ? JSONObject.NULL : v);
                }
                rows.put(row);
            }
        }
        return rows;
    }

    /** The first row, or null. */
    public JSONObject row(String sql, Object... args) throws SQLException, JSONException {
        JSONArray rows = rows(sql, args);
        return rows.length() == 0 ? null : rows.getJSONObject(0);
    }

    /** The first column of the first row, or null. */
    public String value(String sql, Object... args) throws SQLException {
        try (PreparedStatement st = prepare(sql, args); ResultSet rs = st.executeQuery()) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** The first column of all rows joined with commas, or "0" when there are none. */
    public String ids(String sql, Object... args) throws SQLException {
        StringBuilder sb = new StringBuilder();
        try (PreparedStatement st = prepare(sql, args); ResultSet rs = st.executeQuery()) {
            while (rs.next()) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(rs.getString(1));
            }
        }
        return sb.length() == 0 ? "0" : sb.toString();
    }

    /** INSERT, UPDATE or DELETE; returns the number of rows changed. */
    public int update(String sql, Object... args) throws SQLException {
        try (PreparedStatement st = prepare(sql, args)) {
            return st.executeUpdate();
        }
    }

    private PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement st = conn.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            st.setObject(i + 1, args[i]);
        }
        return st;
    }
}
