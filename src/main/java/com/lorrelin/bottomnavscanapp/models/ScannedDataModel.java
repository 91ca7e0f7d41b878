package com.lorrelin.bottomnavscanapp.models;

/**
 * One saved row of scannedData, generatedData, favScanneddData or favGeneratedData. id is kept as text because it
 * travels as the "recordId" extra to DetailsActivity.
 */
public class ScannedDataModel {
    public String id;
    public String field1, field2, field3, field4, field5, field6;
    public String dateTime;
    public String dataType;

    public ScannedDataModel(String id, String field1, String field2, String field3, String field4, String field5,
                            String field6, String dateTime, String dataType) {
        this.id = id;
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.dateTime = dateTime;
        this.dataType = dataType;
    }

    public String getId() {
        return id;
    }

    public String getField1() {
        return field1;
    }

    public String getDataType() {
        return dataType;
    }
}
