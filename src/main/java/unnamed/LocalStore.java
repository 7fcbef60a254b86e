package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorralix.starnova.core.StarNovaApplication;
import com.dorralix.starnova.model.Attendance;
import com.dorralix.starnova.model.Department;
import com.dorralix.starnova.model.DocumentsModel;
import com.dorralix.starnova.model.EmpLog;
import com.dorralix.starnova.model.TaskModel;
import com.dorralix.starnova.model.UserRegistrationData;
import com.dorralix.starnova.model.client_registration_models.AuthorizedPersonModel;
import com.dorralix.starnova.model.client_registration_models.ClientDetailModel;
import com.dorralix.starnova.model.client_registration_models.ComModel;
import com.dorralix.starnova.model.client_registration_models.GstDetailModel;
import com.dorralix.starnova.model.client_registration_models.RegClientsModel;

import java.util.ArrayList;
import java.util.Calendar;

public class LocalStore extends SQLiteOpenHelper {

    public static LocalStore instance;

    public LocalStore(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    /**
     * Lazily creates a single shared store on the application context, schema version 8. The
     * method is synchronized so two threads cannot both create it.
     */
    public static synchronized LocalStore getInstance() {

        if (instance == null)
            instance = new LocalStore(StarNovaApplication.getInstance(), "star_agri.db", null, 8);

        return instance;

    }



    /**
     * Uses the database passed in and leaves it open. A failure is only printed, so the caller
     * cannot tell whether the table is gone.
     */
    public final void dropAttendanceTable(SQLiteDatabase database) {
        try {
            // IF EXISTS lets this run when the table was never created.
            database.execSQL("DROP TABLE IF EXISTS 'user_attendance'");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Inserts one row per department; existing rows are not removed first. A failed insert returns
     * -1 rather than throwing, so it is skipped silently and the loop continues.
     */
    public void saveDepartments(ArrayList<Department> departmentList) {

        SQLiteDatabase database = this.getWritableDatabase();
        try {

            for (Department department : departmentList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("department_id", department.getDepartment_id());
                contentValues.put("department_name", department.getDepartment_name());
                database.insert("user_departments", null, contentValues);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // The database is closed even when the loop throws. Departments inserted before the
            // failure stay saved because there is no surrounding transaction.
            database.close();
        }
    }







    /**
     * Builds each client with its GST, authorized person, document, commodity and client type
     * lists, each looked up by the row's id. This costs five further queries per client.
     */
    public ArrayList<ClientDetailModel> getClientsByStatus(int status) {

        ArrayList<ClientDetailModel> clientDetailModelArrayList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        try {

            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM client_registration WHERE status=" + status, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {

                        // The id is read as an int and widened to long. The same value keys every
                        // child lookup below.
                        long id = cursor.getInt(cursor.getColumnIndex("id"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String phone = cursor.getString(cursor.getColumnIndex("phone"));
                        String countryCode = cursor.getString(cursor.getColumnIndex("country_code"));
                        String email = cursor.getString(cursor.getColumnIndex("email"));
                        String panNo = cursor.getString(cursor.getColumnIndex("pan_no"));
                        String cinNo = cursor.getString(cursor.getColumnIndex("cin_no"));
                        String aadhaarNo = cursor.getString(cursor.getColumnIndex("aadhaar_no"));
                        String mandiLicenceNo = cursor.getString(cursor.getColumnIndex("mandi_licence_no"));
                        String city = cursor.getString(cursor.getColumnIndex("city"));
                        String contactPersonName = cursor.getString(cursor.getColumnIndex("contact_person_name"));
                        int account_type = cursor.getInt(cursor.getColumnIndex("account_type"));


                        String address = cursor.getString(cursor.getColumnIndex("address"));
                        String pinCode = cursor.getString(cursor.getColumnIndex("pin_code"));
                        String designation = cursor.getString(cursor.getColumnIndex("designation"));
                        String bankName = cursor.getString(cursor.getColumnIndex("bank_name"));
                        String accountNo = cursor.getString(cursor.getColumnIndex("account_no"));
                        String ifscCode = cursor.getString(cursor.getColumnIndex("ifsc_code"));
                        String keyactivities_id = cursor.getString(cursor.getColumnIndex("key_activities_id"));

                        String fk_state_id = cursor.getString(cursor.getColumnIndex("state_id"));
                        String state_name = cursor.getString(cursor.getColumnIndex("state_name"));
                        String constitution_status = cursor.getString(cursor.getColumnIndex("constitution_status"));
                        String submission_date = cursor.getString(cursor.getColumnIndex("submission_date"));


                        ClientDetailModel clientDetailModel = new ClientDetailModel();

                        clientDetailModel.setRegId(id);
                        clientDetailModel.setApplicant_name(name);
                        clientDetailModel.setMobile(phone);
                        clientDetailModel.setCountry_code(countryCode);
                        clientDetailModel.setEmail(email);
                        clientDetailModel.setPan_cardno(panNo);
                        clientDetailModel.setCin_no(cinNo);
                        clientDetailModel.setAadhar_card_no(aadhaarNo);
                        clientDetailModel.setMandi_licenseno(mandiLicenceNo);
                        clientDetailModel.setCity_name(city);
                        clientDetailModel.setContact_person_name(contactPersonName);
                        clientDetailModel.setAccount_type(account_type);

                        clientDetailModel.setCorrespondence_address(address);
                        clientDetailModel.setPin_code(pinCode);
                        clientDetailModel.setDesignation(designation);
                        clientDetailModel.setBank_name(bankName);
                        clientDetailModel.setAccount_no(accountNo);
                        clientDetailModel.setIfsc_code(ifscCode);
                        clientDetailModel.setKey_activities_id(keyactivities_id);
                        // state_id and constitution_status must hold integer text. Otherwise
                        // parseInt throws, the catch ends the read, and only the clients built
                        // before that row are returned.
                        clientDetailModel.setFk_state_id(Integer.parseInt(fk_state_id));
                        clientDetailModel.setState_name(state_name);
                        clientDetailModel.setConstitution_status(Integer.parseInt(constitution_status));
                        clientDetailModel.setSubmission_date(submission_date);

                        ArrayList<GstDetailModel> gstDetailModelArrayList = getGstDetails(id);
                        ArrayList<AuthorizedPersonModel> authorizedPersonModelArrayList = getAuthorizedPersons(id);
                        ArrayList<DocumentsModel> documentsModelArrayList = getDocuments(id);
                        ArrayList<ComModel> comModelArrayList = getCommodities(id);
                        ArrayList<RegClientsModel> regClientsModelArrayList = getRegClientTypes(id);

                        clientDetailModel.setGstDetails(gstDetailModelArrayList);
                        clientDetailModel.setUserDetails(authorizedPersonModelArrayList);
                        clientDetailModel.setDocumentsModelList(documentsModelArrayList);
                        clientDetailModel.setComModelList(comModelArrayList);
                        clientDetailModel.setRegClientsList(regClientsModelArrayList);

                        clientDetailModelArrayList.add(clientDetailModel);

                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }

        return clientDetailModelArrayList;
    }


    /**
     * Returns every attendance row whose date text equals the argument exactly, so the caller must
     * pass the same format the rows were stored with. A null date is turned into the text "null"
     * by String.valueOf.
     */
    public ArrayList<EmpLog> getAttendanceByDate(String date) {

        ArrayList<EmpLog> empLogArrayList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        try {

            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM user_attendance WHERE date =?", new String[]{String.valueOf(date)});


            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {

                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        String attendanceDate = cursor.getString(cursor.getColumnIndex("date"));
                        long out_time = cursor.getLong(cursor.getColumnIndex("out_time"));
                        long in_time = cursor.getLong(cursor.getColumnIndex("in_time"));

                        EmpLog empLog = new EmpLog();
                        empLog.setDate(attendanceDate);
                        empLog.setId(id);

                        // A zero time means not recorded. The field is then left unset instead of
                        // being formatted as the epoch.
                        if (in_time != 0)
                            empLog.setIn_time(DateFormats.TIME_24H_FORMAT.format(in_time));

                        if (out_time != 0)
                            empLog.setOut_time(DateFormats.TIME_24H_FORMAT.format(out_time));


                        empLogArrayList.add(empLog);

                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }

        return empLogArrayList;


    }



    /**
     * Always reads the address proof with id 1. Returns null when that row is absent; if several
     * rows match, the last one read wins.
     */
    public String getAddressProof() {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String address_proof = null;
        try {

            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM address_proofs WHERE address_proof_id=1", null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {


                        address_proof = cursor.getString(cursor.getColumnIndex("address_proof"));
                        // The value is logged before it is returned.
                        AppLogger.log(address_proof);

                    } while (cursor.moveToNext());


                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }

        return address_proof;


    }





    // Walks the attendance rows only to build a summary per row; the returned list stays empty.
    public ArrayList<Attendance> getAllAttendance() {

        ArrayList<Attendance> attendanceArrayList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        try {

            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM user_attendance", null);


            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {

                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        String date = cursor.getString(cursor.getColumnIndex("date"));

                        long in_time = cursor.getLong(cursor.getColumnIndex("in_time"));
                        long out_time = cursor.getLong(cursor.getColumnIndex("out_time"));
                        String time = cursor.getString(cursor.getColumnIndex("clock_stamp"));
                        Attendance attendance = new Attendance();
                        attendance.setTime_stamp(in_time);
                        // Total hours come from the raw in and out milliseconds, including rows
                        // where out_time is still zero.
                        attendance.setTotal_hours(JsonParser.formatDuration(in_time, out_time));


                        String summary = "ID " + id + " Date " + date + " InTime " + in_time + " OutTime " + out_time + " Time " + time + " Hours " + attendance.getTotal_hours();

                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }

        return attendanceArrayList;


    }

    /**
     * Status 0 marks a pending ticket. Pending rows carry no date, server id or ticket status, so
     * those fields stay unset here.
     */
    public ArrayList<TaskModel> getPendingTasks() {

        ArrayList<TaskModel> taskModelArrayList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        try {

            TaskModel taskModel = null;
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM user_tickets WHERE status = 0", null);


            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {

                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        String issue = cursor.getString(cursor.getColumnIndex("issue"));
                        String comment = cursor.getString(cursor.getColumnIndex("comment"));
                        int department_id = cursor.getInt(cursor.getColumnIndex("department_id"));

                        taskModel = new TaskModel();
                        taskModel.setId(id);
                        taskModel.setTaskDetail(comment);
                        taskModel.setTaskTitle(issue);
                        taskModelArrayList.add(taskModel);

                        // The model is already in the list. Setting the department afterwards
                        // still shows in the list because the list holds the same object.
                        taskModel.setDept_id(department_id);


                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }


        return taskModelArrayList;
    }

    /**
     * Status 2 marks a resolved ticket. Unlike pending ones, these also carry the date, server
     * ticket id and ticket status.
     */
    public ArrayList<TaskModel> getResolvedTasks() {

        ArrayList<TaskModel> taskModelArrayList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        try {

            TaskModel taskModel = null;
            // The status column filters the rows, while ticket_status is read into the model as a
            // separate value.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM user_tickets WHERE status = 2", null);


            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {

                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        String date = cursor.getString(cursor.getColumnIndex("date"));
                        String issue = cursor.getString(cursor.getColumnIndex("issue"));
                        String comment = cursor.getString(cursor.getColumnIndex("comment"));
                        int department_id = cursor.getInt(cursor.getColumnIndex("department_id"));
                        int server_id = cursor.getInt(cursor.getColumnIndex("ticket_id"));
                        int task_status = cursor.getInt(cursor.getColumnIndex("ticket_status"));

                        taskModel = new TaskModel();
                        taskModel.setId(id);
                        taskModel.setTaskDetail(comment);
                        taskModel.setTaskTitle(issue);
                        taskModel.setTaskTime(date);
                        taskModelArrayList.add(taskModel);

                        taskModel.setDept_id(department_id);
                        taskModel.setServer_id(server_id);
                        taskModel.setTask_status(task_status);


                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }


        return taskModelArrayList;

    }


    /**
     * Sets status 1 on every attendance row of that date, not on a single entry.
     */
    public void updateAttendanceStatus(String date) {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put("status", 1);
            sqLiteDatabase.update("user_attendance", contentValues, "date = ?", new String[]{date});

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }
    }

    /**
     * Returns every stored department in table order, or an empty list on any failure.
     */
    public ArrayList<Department> getDepartments() {

        ArrayList<Department> departmentList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        try {

            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM user_departments", null);


            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {

                        int department_id = cursor.getInt(cursor.getColumnIndex("department_id"));
                        String department_name = cursor.getString(cursor.getColumnIndex("department_name"));

                        Department department = new Department();
                        department.setDepartment_id(department_id);
                        department.setDepartment_name(department_name);
                        departmentList.add(department);

                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }

        return departmentList;


    }

    /**
     * Returns the GST rows of one registration, or an empty list when it has none or the query
     * fails.
     */
    public ArrayList<GstDetailModel> getGstDetails(long registration_id) {

        ArrayList<GstDetailModel> gstDetailModelArrayList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        try {

            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM client_gst WHERE registration_id=" + registration_id, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {

                        long gstRegId = cursor.getInt(cursor.getColumnIndex("id"));
                        long registrationId = cursor.getInt(cursor.getColumnIndex("registration_id"));
                        String fk_state_id = cursor.getString(cursor.getColumnIndex("state_id"));
                        String state_name = cursor.getString(cursor.getColumnIndex("state_name"));
                        String provisional_id = cursor.getString(cursor.getColumnIndex("provisional_id"));
                        String gst_no = cursor.getString(cursor.getColumnIndex("gst_no"));
                        String place_of_business = cursor.getString(cursor.getColumnIndex("place_of_business"));

                        GstDetailModel gstDetailModel = new GstDetailModel();
                        gstDetailModel.setRegistration_id(registrationId);
                        gstDetailModel.setGstRegId(gstRegId);
                        gstDetailModel.setFk_state_id(fk_state_id);
                        gstDetailModel.setState_name(state_name);
                        gstDetailModel.setProvisional_id(provisional_id);
                        gstDetailModel.setGstin(gst_no);
                        gstDetailModel.setBusiness_place(place_of_business);
                        gstDetailModelArrayList.add(gstDetailModel);

                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }

        return gstDetailModelArrayList;
    }

    /**
     * Returns the commodity rows of one registration. The row id goes to com_reg_id, and com_id
     * keeps the commodity's own id as text.
     */
    public ArrayList<ComModel> getCommodities(long registration_id) {

        ArrayList<ComModel> comModelArrayList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        try {

            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM commodity WHERE registration_id=" + registration_id, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {

                        long com_reg_id = cursor.getInt(cursor.getColumnIndex("id"));
                        String com_id = cursor.getString(cursor.getColumnIndex("com_id"));
                        String com_name = cursor.getString(cursor.getColumnIndex("com_name"));

                        ComModel comModel = new ComModel();
                        comModel.setCom_id(com_id);
                        comModel.setCom_reg_id(com_reg_id);
                        comModel.setCom_name(com_name);
                        comModelArrayList.add(comModel);

                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }

        return comModelArrayList;
    }


    /**
     * Returns the worked hours for the calendar day of the given millisecond timestamp, in
     * milliseconds. Only rows with both times set count, so a still-open check-in adds nothing.
     */
    public long getDurationForDate(long date) {

        // The difference of sums equals the sum of per-row spans. For example, spans of
        // 09:00–12:00 and 13:00–17:00 give 10,800,000 + 14,400,000 = 25,200,000 ms (7 h). The date
        // is formatted with ISO_DATE_FORMAT so it matches the text stored in the date column.
        String query = "SELECT SUM(out_time) - SUM(in_time) AS duration FROM user_attendance WHERE out_time!=0 AND in_time!=0 AND date='"
                + DateFormats.ISO_DATE_FORMAT.format(date) + "'";

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        long duration = 0;
        try {

            Cursor cursor = sqLiteDatabase.rawQuery(query, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    // The aggregate yields a single row, so this loop runs once.
                    do {

                        duration = cursor.getLong(cursor.getColumnIndex("duration"));

                        AppLogger.log(" Duration " + duration);

                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }

        return duration;
    }

    /**
     * Reads only preferences; the database is not opened.
     */
    public boolean isCheckedInToday() {


        // Without a stored check-in date, the user is treated as not checked in.
        if (PreferenceUtils.contains("emp_checked_in_date")) {

            Calendar today = Calendar.getInstance();

            Calendar checkedInDate = Calendar.getInstance();

            // The preference holds epoch milliseconds. The calendar day is compared in the
            // device's default time zone, so a check-in at 23:30 no longer counts after midnight.
            checkedInDate.setTimeInMillis(PreferenceUtils.getLong("emp_checked_in_date", 0L));

            return DateFormats.isSameDay(checkedInDate, today);

        }


        return false;

    }

    /**
     * Returns an empty UserRegistrationData when no row has this id. If several rows matched, the
     * last one read would win.
     */
    public UserRegistrationData getUserRegistration(long register_id) {

        UserRegistrationData userRegistrationData = new UserRegistrationData();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        try {

            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM user_registration WHERE id=" + register_id, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {

                        int client_type = cursor.getInt(cursor.getColumnIndex("client_type"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String company_name = cursor.getString(cursor.getColumnIndex("company_name"));
                        String email = cursor.getString(cursor.getColumnIndex("email"));
                        String phone = cursor.getString(cursor.getColumnIndex("phone"));
                        String address = cursor.getString(cursor.getColumnIndex("address"));
                        String pincode = cursor.getString(cursor.getColumnIndex("pin_code"));
                        String designation = cursor.getString(cursor.getColumnIndex("designation"));
                        final String bank_name = cursor.getString(cursor.getColumnIndex("bank_name"));
                        final String account_no = cursor.getString(cursor.getColumnIndex("account_no"));
                        final String account_holder_name = cursor.getString(cursor.getColumnIndex("account_holder_name"));
                        final String ifsc_code = cursor.getString(cursor.getColumnIndex("ifsc_code"));
                        final String company_registered_address = cursor.getString(cursor.getColumnIndex("company_register_address"));
                        final String company_state = cursor.getString(cursor.getColumnIndex("state"));
                        final String company_pin_code = cursor.getString(cursor.getColumnIndex("company_pin_code"));


                        int registration_id = cursor.getInt(cursor.getColumnIndex("register_id"));
                        int status = cursor.getInt(cursor.getColumnIndex("status"));
                        // The row's own id becomes the user id and keys the attachment lookup. The
                        // register_id column is kept separately as the registration id.
                        int server_id = cursor.getInt(cursor.getColumnIndex("id"));

                        userRegistrationData.setClient_type(client_type);
                        userRegistrationData.setUser_name(name);
                        userRegistrationData.setUser_email(email);
                        userRegistrationData.setUser_mobile(phone);
                        userRegistrationData.setUser_address(address);
                        userRegistrationData.setPin_code(pincode);
                        userRegistrationData.setUser_id(server_id);
                        userRegistrationData.setRegistration_id(registration_id);
                        userRegistrationData.setStatus(status);
                        userRegistrationData.setCompany_name(company_name);
                        userRegistrationData.setDesignation(designation);
                        userRegistrationData.setBank_name(bank_name);
                        userRegistrationData.setAccount_no(account_no);
                        userRegistrationData.setAccount_holder_name(account_holder_name);
                        userRegistrationData.setIfsc_code(ifsc_code);
                        userRegistrationData.setCompany_registered_address(company_registered_address);
                        userRegistrationData.setCompany_state(company_state);
                        userRegistrationData.setCompany_pin_code(company_pin_code);
                        userRegistrationData.setAttachmentList(getUserAttachments(server_id));

                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }


        return userRegistrationData;


    }


}
