/*
 * Looks up a user's points by passing the caller's token unchanged to a remote data source. The
 * companion keeps one shared repository, created by getInstance when nothing is stored.
 * setUserRepository replaces that stored value or clears it.
 */
package com.ui.monyapp.data.repository.user

import com.ui.monyapp.data.api.response.UserPointResponse
import com.ui.monyapp.data.repository.user.remote.UserRemoteDataSource
import com.ui.monyapp.data.repository.user.remote.UserRemoteDataSourceImpl

class UserRepositoryImpl : UserRepository {

    private val userRemoteDataSource: UserRemoteDataSource = UserRemoteDataSourceImpl()

    /**
     * Adds nothing to the token or the response; it is returned exactly as the data source gives
     * it.
     */
    override suspend fun getUserPoints(token: String): UserPointResponse {
        return userRemoteDataSource.getUserPoints(token)
    }

    companion object {
        /**
         * When this is null, the next getInstance call creates and stores a new repository.
         */
        private var userRepository: UserRepository? = null

        fun getUserRepository() = userRepository

        fun setUserRepository(repository: UserRepository?) {
            this.userRepository = repository
        }

        /**
         * Takes the lock only on the path where the unlocked read returned null, then builds and
         * stores the instance.
         */
        fun getInstance(): UserRepository {
            var instance = getUserRepository()
            if (instance == null) {
                synchronized(this) {
                    instance = UserRepositoryImpl()
                    setUserRepository(instance)
                }
            }

            return instance!!
        }
    }

}
