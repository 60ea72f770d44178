/*
 * Lazily created singleton that posts a CremaRequestUpdateUsers body to the crema-update-users
 * endpoint through the shared AbstractUnpaConnection and returns the reply mapped to
 * CremaResponseUpdateUsers. The request is converted to an ObjectNode first, so its NON_NULL
 * setting decides which fields are sent.
 */
package me.velmevex.library.thirdparty.crema.manager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.FileNotFoundException;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.AbstractUnpaConnection;
import me.velmevex.library.security.AbstractSecurity;
import me.velmevex.library.thirdparty.crema.entity.request.CremaRequestUpdateUsers;
import me.velmevex.library.thirdparty.crema.entity.request.CremaResponseUpdateUsers;

public class CremaManager {
    private static CremaManager instance;
    private CremaManager(){}
    public static CremaManager getInstance() {
        if (instance == null) {
            instance = new CremaManager();
        }
        return instance;
    }

    /**
     * Unlike the CJ calls that return a success flag, this one returns the parsed response object;
     * connection exceptions are not caught here and reach the caller.
     */
    public CremaResponseUpdateUsers updateUsers(Token token, CremaRequestUpdateUsers request) throws NetworkErrorException, ValidateTokenException, UnauthorizedException, BadRequestException, NotFoundException, FileNotFoundException {
        ObjectNode param = new ObjectMapper().convertValue(request, ObjectNode.class);
        return AbstractUnpaConnection.getInstance().getResponseSingleInstance(AbstractSecurity.HttpMethodName.POST,
                String.format("/crema-update-users"), null, param, CremaResponseUpdateUsers.class, token);
    }

}
