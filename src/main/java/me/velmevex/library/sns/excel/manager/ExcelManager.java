/*
 * Sends Excel jobs to the server: it requests a download, uploads a workbook, fetches and uploads
 * commerce workbooks, and converts uploaded files into a PB workbook. Every method turns its
 * request object into a JSON tree with a fresh Jackson ObjectMapper and uses that tree as the POST
 * body. Each call goes through the shared connection with the caller's token. None of the methods
 * catch anything, so every declared network, token, HTTP-status and domain exception reaches the
 * caller. The manager keeps no state beyond its singleton instance.
 */
package me.velmevex.library.sns.excel.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.sns.excel.request.RequestExcel;
import me.velmevex.library.sns.excel.request.RequestPBExcel;
import me.velmevex.library.sns.plusevent.exception.PlusEventIsAreadyExecutedException;
import me.velmevex.library.sns.plusevent.exception.UserPointIsNotEnoughException;

/**
 * 엑셀 매니저
 */
public class ExcelManager {

    private static ExcelManager instance;

    private ExcelManager() {
    }

    /**
     * Lazily creates the single manager on the first call, and later calls reuse it.
     */
    public static ExcelManager getInstance() {
        if (instance == null) {
            instance = new ExcelManager();
        }

        return instance;
    }

    /**
     * 엑셀 다운로드 요청.
     */
    public boolean download(Token accessToken, RequestExcel requestExcel) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, UserPointIsNotEnoughException, PlusEventIsAreadyExecutedException, NotFoundException {
        // Only the success flag comes back here, and no file is returned, unlike
        // downloadCommerceExcel, which returns the downloaded File.
        ObjectNode buyLog = new ObjectMapper().convertValue(requestExcel, ObjectNode.class);
        return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/download-excel"), null, buyLog, accessToken).getSuccess();
    }

    /**
     * 엑셀 업로드.
     */
    public boolean upload(Token accessToken, RequestExcel requestExcel, File file) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, UserPointIsNotEnoughException, PlusEventIsAreadyExecutedException, NotFoundException, FileNotFoundException {
        ObjectNode excelNode = new ObjectMapper().convertValue(requestExcel, ObjectNode.class);

        // A null file leaves the list null rather than empty, so the request is sent with no
        // attachment. A given file is wrapped as a one-element list because the connection call
        // takes a list of files.
        List<File> files = null;
        if (file != null) {
            files = new ArrayList<>();
            files.add(file);
        }

        return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/upload-excel"), null, excelNode, accessToken, files).getSuccess();
    }

    /**
     * 커머스용 엑셀 다운로드.
     */
    public File downloadCommerceExcel(Token accessToken, RequestExcel requestExcel) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, UserPointIsNotEnoughException, PlusEventIsAreadyExecutedException, NotFoundException {
        ObjectNode excelNode = new ObjectMapper().convertValue(requestExcel, ObjectNode.class);
        // The read timeout is set to 300000 on the connection before the download call. The
        // response is returned as a File rather than a success flag.
        return AbstractUnpaConnection.getInstance().withReadTimeOut(300000).download(AbstractSecurity.HttpMethodName.POST, String.format("/download-excel-commerce"), null, excelNode, accessToken);
    }

    /**
     * 커머스용 엑셀 업로드.
     */
    public boolean uploadCommerceExcel(Token accessToken, RequestExcel requestExcel, File file) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, UserPointIsNotEnoughException, PlusEventIsAreadyExecutedException, NotFoundException, FileNotFoundException {
        ObjectNode excelNode = new ObjectMapper().convertValue(requestExcel, ObjectNode.class);

        // This uses the same wrapping as upload: a null file yields a null list, and any other
        // file yields a one-element list.
        List<File> files = null;
        if (file != null) {
            files = new ArrayList<>();
            files.add(file);
        }

        return AbstractUnpaConnection.getInstance().getResponse(AbstractSecurity.HttpMethodName.POST, String.format("/upload-excel-commerce"), null, excelNode, accessToken, files).getSuccess();
    }

    /**
     * 업로드한 엑셀을 PB 엑셀로 변환.
     */
    public File convertPBExcel(Token accessToken, RequestPBExcel requestExcel, List<File> files) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, UserPointIsNotEnoughException, PlusEventIsAreadyExecutedException, NotFoundException {
        ObjectNode buyLog = new ObjectMapper().convertValue(requestExcel, ObjectNode.class);
        // Unlike the upload methods, the caller's file list is passed on as given, with no null
        // check or wrapping. It uses the same 300000 read timeout as the commerce download.
        return AbstractUnpaConnection.getInstance().withReadTimeOut(300000).download(AbstractSecurity.HttpMethodName.POST, String.format("/convert-pb-excel"), null, buyLog, accessToken, files);
    }
}
