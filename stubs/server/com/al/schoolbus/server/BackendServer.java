/*
 * Stand-in for the app's backend (the calls of ApiInterface that the app's jobs make), which is not
 * here. It listens on this machine where the app's base_url setting points, reads its parents,
 * children and bus routes from stubs/server/data.json, and keeps phones, PINs, OTPs and sessions in
 * memory. OTPs are printed on the console in place of the SMS gateway.
 */
package com.al.schoolbus.server;

import com.al.commonlib.aes.CryptLib;
import com.al.schoolbus.model.AccessResult;
import com.al.schoolbus.model.BaseResponse;
import com.al.schoolbus.model.ChildDetailsList;
import com.al.schoolbus.model.LiveLocationDetails;
import com.al.schoolbus.model.UserAuthenticateResult;
import com.al.schoolbus.model.beans.AuthenticateInput;
import com.al.schoolbus.model.beans.ChangePinInput;
import com.al.schoolbus.model.beans.ChildDetails;
import com.al.schoolbus.model.beans.GetAccess;
import com.al.schoolbus.model.beans.OTPResult;
import com.al.schoolbus.model.beans.OTPVerifyInput;
import com.al.schoolbus.model.beans.RegisterInput;
import com.al.schoolbus.model.beans.RegisterResult;
import com.al.schoolbus.model.beans.Vehicle;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {

    /** Where the app's base_url setting points. */
    static final int PORT = 8088;
    /** The key and salt that the app encrypts the IMEI with. */
    private static final String IMEI_KEY = "YOUR_ENCRYPTION_KEY", IMEI_SALT = "YOUR_KEY_SALT";
    /** How long the bus takes from one route point to the next. */
    private static final long STEP_MILLIS = 10000;
    private static final String UPDATE_DURATION = "10000", MOVING_DURATION = "3000";

    static class Parent {
        String mobile, userId, name;
        List<ChildDetails> children;
    }

    static class Data {
        List<Parent> parents;
        Map<String, List<Vehicle>> routes;
    }

    /** A phone, known by its encrypted IMEI. */
    static class Phone {
        String accessKey, requestKey, pin, userId;
    }

    /** An OTP sent to a mobile number for one phone. */
    static class PendingOtp {
        String otp, imeiNo;
    }

    private final Gson gson = new Gson();
    private final Data data;
    private final long start = System.currentTimeMillis();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Phone> phones = new HashMap<>();
    private final Map<String, PendingOtp> otps = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();

    BackendServer(Data data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        Data data;
        try (Reader reader = Files.newBufferedReader(Paths.get(args.length > 0 ? args[0] : "stubs/server/data.json"))) {
            data = new Gson().fromJson(reader, Data.class);
        }
        BackendServer backend = new BackendServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", backend::handle);
        server.start();
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + PORT + "/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String session = exchange.getRequestHeaders().getFirst("jsessionid");
        Object reply;
        try (Reader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            switch (path) {
                case "/login/get_access":
                    reply = getAccess(gson.fromJson(body, GetAccess.class));
                    break;
                case "/login/otp":
                    reply = otp(gson.fromJson(body, RegisterInput.class));
                    break;
                case "/login/verify":
                    reply = verify(gson.fromJson(body, OTPVerifyInput.class));
                    break;
                case "/login/authenticate":
                    reply = authenticate(gson.fromJson(body, AuthenticateInput.class));
                    break;
                case "/login/changepin":
                    reply = changePin(session, gson.fromJson(body, ChangePinInput.class));
                    break;
                case "/location/getChildInfo":
                    reply = childInfo(session);
                    break;
                case "/location/now":
                    reply = now(session, gson.fromJson(body, ChildDetails.class));
                    break;
                default:
                    reply = null;
            }
        }
        String json = gson.toJson(reply);
        System.out.println(path + " -> " + json);
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private AccessResult getAccess(GetAccess input) {
        Phone phone = phones.computeIfAbsent(input.getImeiNo(), key -> new Phone());
        phone.accessKey = UUID.randomUUID().toString();
        phone.requestKey = UUID.randomUUID().toString();
        AccessResult result = new AccessResult();
        result.setStatus("S");
        result.setAccess_key(phone.accessKey);
        result.setRequest_key(phone.requestKey);
        result.setIsRegistered(phone.pin != null);
        return result;
    }

    private RegisterResult otp(RegisterInput input) {
        RegisterResult result = new RegisterResult();
        if (parentByMobile(input.getMobile()) == null) {
            result.setStatus("E");
            result.setMessage("This mobile number is not registered with the school");
            return result;
        }
        PendingOtp pending = new PendingOtp();
        pending.otp = String.format("%06d", random.nextInt(1000000));
        pending.imeiNo = input.getImeiNo();
        otps.put(input.getMobile(), pending);
        System.out.println("SMS to " + input.getMobile() + ": your OTP is " + pending.otp);
        result.setStatus("S");
        result.setMessage("OTP sent to " + input.getMobile());
        return result;
    }

    private OTPResult verify(OTPVerifyInput input) throws IOException {
        OTPResult result = new OTPResult();
        PendingOtp pending = otps.get(input.getMobile());
        if (pending == null || !pending.otp.equals(input.getOtp()) || !pending.imeiNo.equals(input.getImeiNo())) {
            result.setStatus("E");
            result.setMessage("Invalid or expired OTP");
            return result;
        }
        otps.remove(input.getMobile());
        Parent parent = parentByMobile(input.getMobile());
        Phone phone = phones.computeIfAbsent(encrypt(input.getImeiNo()), key -> new Phone());
        phone.pin = input.getPin();
        phone.userId = parent.userId;
        result.setStatus("S");
        result.setMessage("Registered");
        result.setUserID(parent.userId);
        result.setUserName(parent.name);
        return result;
    }

    private UserAuthenticateResult authenticate(AuthenticateInput input) {
        UserAuthenticateResult result = new UserAuthenticateResult();
        Phone phone = null;
        for (Phone known : phones.values()) {
            if (known.requestKey != null && known.requestKey.equals(input.getRequestKey()) && known.accessKey.equals(input.getAccessToken())) {
                phone = known;
            }
        }
        if (phone == null || phone.pin == null) {
            result.setStatus("E");
            result.setMessage("This phone is not registered");
        } else if (!phone.pin.equals(input.getPin())) {
            result.setStatus("E");
            result.setMessage("Wrong PIN");
        } else {
            String session = UUID.randomUUID().toString();
            sessions.put(session, phone.userId);
            result.setStatus("S");
            result.setJsessionid(session);
            result.setUser_id(phone.userId);
            result.setUser_name(parentById(phone.userId).name);
            result.setUpdate_duration(UPDATE_DURATION);
            result.setMoving_duration(MOVING_DURATION);
        }
        return result;
    }

    private BaseResponse changePin(String session, ChangePinInput input) throws IOException {
        BaseResponse result = new BaseResponse();
        String userId = sessions.get(session);
        Phone phone = phones.get(encrypt(input.getImeiNo()));
        if (userId == null) {
            result.setStatus("SE");
            result.setMessage("Session expired");
        } else if (phone == null || !userId.equals(phone.userId) || !input.getOldPIN().equals(phone.pin)) {
            result.setStatus("E");
            result.setMessage("Current PIN is wrong");
        } else {
            phone.pin = input.getNewPIN();
            result.setStatus("S");
            result.setMessage("PIN changed");
        }
        return result;
    }

    private ChildDetailsList childInfo(String session) {
        ChildDetailsList result = new ChildDetailsList();
        String userId = sessions.get(session);
        if (userId == null) {
            result.setStatus("SE");
            result.setMessage("Session expired");
        } else {
            result.setStatus("S");
            result.setChildList(parentById(userId).children);
        }
        return result;
    }

    /** The child's bus moves one route point each STEP_MILLIS, round and round its route. */
    private LiveLocationDetails now(String session, ChildDetails child) {
        LiveLocationDetails result = new LiveLocationDetails();
        String userId = sessions.get(session);
        if (userId == null) {
            result.setStatus("SE");
            result.setMessage("Session expired");
            return result;
        }
        for (ChildDetails known : parentById(userId).children) {
            if (known.getStudentId().equals(child.getStudentId())) {
                List<Vehicle> route = data.routes.get(known.getStudentId());
                int current = (int) ((System.currentTimeMillis() - start) / STEP_MILLIS % route.size());
                result.setStatus("S");
                result.setVehicle(new ArrayList<>(route.subList(0, current + 1)));
                return result;
            }
        }
        result.setStatus("E");
        result.setMessage("No such child for this parent");
        return result;
    }

    private String encrypt(String imeiNo) throws IOException {
        try {
            return new CryptLib().encryptSHA(imeiNo, IMEI_KEY, IMEI_SALT);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private Parent parentByMobile(String mobile) {
        for (Parent parent : data.parents) {
            if (parent.mobile.equals(mobile)) {
                return parent;
            }
        }
        return null;
    }

    private Parent parentById(String userId) {
        for (Parent parent : data.parents) {
            if (parent.userId.equals(userId)) {
                return parent;
            }
        }
        return null;
    }
}
