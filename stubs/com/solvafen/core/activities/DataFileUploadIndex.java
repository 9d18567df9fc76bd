// Stand-in for the vendor activity SDK's upload answer (not served by any registry): the server's id of
// the uploaded file and where its processing stands.
package com.solvafen.core.activities;

public class DataFileUploadIndex {
    public Long id;
    public com.solvafen.core.enums.FileUploadState state;
}
